package br.com.normerio.revmhbrasilnoandroid3.jsapi;

import org.json.JSONObject;

/**
 * An action the page sends to a service: the "data" of its message.
 */
public class JsApiAction {

	public JSONObject data;

	public JsApiAction(JSONObject data) {
		this.data = data;
	}
}
