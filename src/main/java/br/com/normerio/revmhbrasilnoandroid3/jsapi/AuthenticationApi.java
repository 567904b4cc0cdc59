package br.com.normerio.revmhbrasilnoandroid3.jsapi;

import javax.inject.Inject;

/**
 * The sign-in service; it offers the page only its name.
 */
public class AuthenticationApi extends JsApiService {

	@Inject
	public AuthenticationApi() {
	}

	@Override
	public String getName() {
		return "authenticationService";
	}
}
