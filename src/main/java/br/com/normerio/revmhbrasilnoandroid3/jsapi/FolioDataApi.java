package br.com.normerio.revmhbrasilnoandroid3.jsapi;

import javax.inject.Inject;

/**
 * The folio data service; it offers the page only its name.
 */
public class FolioDataApi extends JsApiService {

	@Inject
	public FolioDataApi() {
	}

	@Override
	public String getName() {
		return "folioDataService";
	}
}
