package br.com.normerio.revmhbrasilnoandroid3.jsapi;

import javax.inject.Inject;

/**
 * The dialog service; it offers the page only its name.
 */
public class DialogApi extends JsApiService {

	@Inject
	public DialogApi() {
	}

	@Override
	public String getName() {
		return "dialogService";
	}
}
