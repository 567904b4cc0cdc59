package br.com.normerio.revmhbrasilnoandroid3.jsapi;

import javax.inject.Inject;

/**
 * The device service; it offers the page only its name.
 */
public class DeviceApi extends JsApiService {

	@Inject
	public DeviceApi() {
	}

	@Override
	public String getName() {
		return "deviceService";
	}
}
