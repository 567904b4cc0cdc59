package br.com.normerio.revmhbrasilnoandroid3.jsapi;

import javax.inject.Inject;

/**
 * The library service; it offers the page only its name.
 */
public class LibraryApi extends JsApiService {

	@Inject
	public LibraryApi() {
	}

	@Override
	public String getName() {
		return "libraryService";
	}
}
