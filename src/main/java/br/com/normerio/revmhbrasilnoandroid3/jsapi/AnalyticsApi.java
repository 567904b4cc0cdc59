package br.com.normerio.revmhbrasilnoandroid3.jsapi;

import javax.inject.Inject;

/**
 * The analytics service; it offers the page only its name.
 */
public class AnalyticsApi extends JsApiService {

	@Inject
	public AnalyticsApi() {
	}

	@Override
	public String getName() {
		return "analyticsService";
	}
}
