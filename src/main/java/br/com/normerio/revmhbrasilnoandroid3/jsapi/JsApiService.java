package br.com.normerio.revmhbrasilnoandroid3.jsapi;

import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLog;
import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLogCategory;
import br.com.normerio.revmhbrasilnoandroid3.signal.Signal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A native service the page reaches by name; its updates go to the mediators that activated it.
 */
public abstract class JsApiService {

	final Signal<JSONObject> _updateSignal = new Signal<JSONObject>();

	public abstract String getName();

	/** The state sent with the ready event; none by default. */
	protected JSONObject getInitJson() {
		return null;
	}

	public JSONObject onActivate() {
		return getInitJson();
	}

	protected void call(JsApiAction action) {
		DpsLog.w(DpsLogCategory.JS_BRIDGE, "%s does not handle %s", getName(), action.data);
	}

	protected void sendUpdate(JSONObject json) {
		_updateSignal.dispatch(json);
	}

	/** Sends {"path":name,"update":{key:json}}. */
	protected void sendUpdate(JSONObject json, String key) throws JSONException {
		sendUpdate(new JSONObject().put("path", getName()).put("update", new JSONObject().put(key, json)));
	}
}
