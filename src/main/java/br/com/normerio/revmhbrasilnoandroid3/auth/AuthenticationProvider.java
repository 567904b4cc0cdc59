package br.com.normerio.revmhbrasilnoandroid3.auth;

import br.com.normerio.revmhbrasilnoandroid3.entitlement.DirectEntitlementResponse;
import br.com.normerio.revmhbrasilnoandroid3.entitlement.DirectEntitlementService;

import com.google.common.base.Strings;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Who is signed in: keeps the token the direct entitlement server gave at sign-in.
 */
@Singleton
public class AuthenticationProvider {

	private final DirectEntitlementService _directEntitlementService;
	private volatile String _token;

	@Inject
	public AuthenticationProvider(DirectEntitlementService directEntitlementService) {
		_directEntitlementService = directEntitlementService;
	}

	/** Signs in through the server (not on the UI thread); true when it gave a token. */
	public boolean signIn(String user, String password) throws Exception {
		DirectEntitlementResponse response = _directEntitlementService.getToken(user, password);
		_token = Strings.emptyToNull(response.token);
		return _token != null;
	}

	public boolean isAuthenticated() {
		return _token != null;
	}

	/** The signed-in user's token, or null. */
	public String getToken() {
		return _token;
	}

	public void logout() {
		_token = null;
	}
}
