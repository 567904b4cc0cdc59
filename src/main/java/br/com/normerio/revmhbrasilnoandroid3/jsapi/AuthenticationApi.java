/*
 * Connects the page to sign-in state. getInitJson reports isSignedIn from the
 * AuthenticationProvider, and call acts on the action's "method". "signIn" runs on the
 * BackgroundExecutor, then sends the current state whether signIn returned or threw an Exception.
 * "signOut" runs a SignOut operation; when its work is done, LibraryApi resends the folio list and
 * the new state follows. Any other method goes to JsApiService.call, which only logs it.
 */
package br.com.normerio.revmhbrasilnoandroid3.jsapi;

import br.com.normerio.revmhbrasilnoandroid3.auth.AuthenticationProvider;
import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLog;
import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLogCategory;
import br.com.normerio.revmhbrasilnoandroid3.library.operation.Operation;
import br.com.normerio.revmhbrasilnoandroid3.library.operation.OperationFactory;
import br.com.normerio.revmhbrasilnoandroid3.library.operation.SignOut;
import br.com.normerio.revmhbrasilnoandroid3.signal.Signal;
import br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.BackgroundExecutor;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sign-in service: tells the page whether someone is signed in, signs in ("signIn" with
 * emailAddress and password) and out ("signOut") on the background executor.
 */
public class AuthenticationApi extends JsApiService {

	private final AuthenticationProvider _authenticationProvider;
	private final OperationFactory _operationFactory;
	private final BackgroundExecutor _executor;
	/**
	 * Used only once a sign-out is done, to resend the folio list ahead of the new sign-in state.
	 */
	private final LibraryApi _libraryApi;

	@Inject
	public AuthenticationApi(AuthenticationProvider authenticationProvider, OperationFactory operationFactory,
			BackgroundExecutor executor, LibraryApi libraryApi) {
		_authenticationProvider = authenticationProvider;
		_operationFactory = operationFactory;
		_executor = executor;
		_libraryApi = libraryApi;
	}

	@Override
	public String getName() {
		return "authenticationService";
	}

	/** Shape: {"path":"authenticationService","update":{"isSignedIn":..}}; null on JSONException. */
	@Override
	protected JSONObject getInitJson() {
		try {
			return new JSONObject().put("path", getName())
					.put("update", new JSONObject().put("isSignedIn", _authenticationProvider.isAuthenticated()));
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			return null;
		}
	}

	/** Each sign-in sends the new state; a sign-out sends the folio list, then the new state. */
	@Override
	protected void call(JsApiAction action) {
		try {
			// getString throws JSONException when "method" is missing, and the catch below logs
			// it. optString instead yields a default for a missing emailAddress or password.
			String method = action.data.getString("method");
			if (method.equals("signIn")) {
				final String user = action.data.optString("emailAddress");
				final String password = action.data.optString("password");
				// The sign-in runs on the executor, not on the UI thread where the mediator
				// delivers call.
				_executor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							_authenticationProvider.signIn(user, password);
						} catch (Exception e) {
							DpsLog.e(DpsLogCategory.AUTHENTICATION, e);
						}
						// Reached after signIn returns or throws an Exception, so the page gets
						// the current isSignedIn either way.
						sendUpdate(getInitJson());
					}
				});
			} else if (method.equals("signOut")) {
				SignOut signOut = _operationFactory.createSignOut();
				// The handler is added before start so the work-done dispatch cannot be missed.
				// The signal follows every run, so the handler fires after a failed sign-out too.
				signOut.getWorkDoneSignal().add(new Signal.Handler<Operation<Void>>() {
					@Override
					public void onDispatch(Operation<Void> operation) {
						_libraryApi.sendFolios();
						sendUpdate(getInitJson());
					}
				});
				// Each call makes a new SignOut, so the DoubleStartException caught below only
				// follows a second start of the same operation.
				signOut.start(_executor);
			} else {
				super.call(action);
			}
		} catch (JSONException e) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
		} catch (Operation.DoubleStartException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
		}
	}
}
