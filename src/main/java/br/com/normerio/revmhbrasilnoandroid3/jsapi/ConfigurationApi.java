package br.com.normerio.revmhbrasilnoandroid3.jsapi;

import javax.inject.Inject;

/**
 * The configuration service; it offers the page only its name.
 */
public class ConfigurationApi extends JsApiService {

	@Inject
	public ConfigurationApi() {
	}

	@Override
	public String getName() {
		return "configurationService";
	}
}
