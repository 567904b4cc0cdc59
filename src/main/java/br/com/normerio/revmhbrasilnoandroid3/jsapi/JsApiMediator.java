/*
 * Connects a WebView page to the named JsApiService instances that subclasses put in _services.
 * The page calls the Bridge exposed as JsApi. ready subscribes to every service's update signal
 * and answers with each service's activation state. call parses a message, finds the service by
 * path and runs that service's call on the UI thread. dispatchEvent carries updates back as
 * script, with event types chosen by the subclass.
 */
package br.com.normerio.revmhbrasilnoandroid3.jsapi;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import br.com.normerio.revmhbrasilnoandroid3.MainApplication;
import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLog;
import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLogCategory;
import br.com.normerio.revmhbrasilnoandroid3.signal.Signal;
import br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges a web view to named services. The page, once loaded, calls JsApi.ready() and gets the
 * ready event (detail: each service's state by name); JsApi.call('{"path":name,"data":{..}}')
 * reaches that service's call(); updates arrive as the actions event. Events are window
 * CustomEvents.
 */
public abstract class JsApiMediator {

	/**
	 * Set by the application graph in the constructor, before the page can reach the bridge.
	 */
	@Inject
	ThreadUtils _threadUtils;

	protected final Map<String, JsApiService> _services = new HashMap<String, JsApiService>();

	private final WebView _webView;

	/**
	 * One handler, shared by all services; each update becomes the actions event.
	 */
	private final Signal.Handler<JSONObject> _updateHandler = new Signal.Handler<JSONObject>() {
		@Override
		public void onDispatch(JSONObject update) {
			dispatchEvent(getJsApiActionsEventType(), update);
		}
	};

	public JsApiMediator(WebView webView) {
		// Injection must come before the bridge is added, so _threadUtils exists by the time any
		// script calls it.
		MainApplication.getApplication().getApplicationGraph().inject(this);
		_webView = webView;
		_webView.getSettings().setJavaScriptEnabled(true);
		// JavaScript is enabled first; scripts then reach the Bridge as the global JsApi.
		_webView.addJavascriptInterface(new Bridge(), "JsApi");
	}

	protected abstract String getJsApiReadyEventType();

	protected abstract String getJsApiActionsEventType();

	private void dispatchEvent(String type, JSONObject detail) {
		// The JSON's text becomes a JavaScript object literal as the event detail, and type is
		// placed between single quotes as given.
		final String script = "dispatchEvent(new CustomEvent('" + type + "',{detail:" + detail + "}))";
		// evaluateJavascript must run on the UI thread, while updates can come from background
		// executors, as a sign-in's does.
		_threadUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_webView.evaluateJavascript(script, null);
			}
		});
	}

	class Bridge {

		/**
		 * WebView calls JavascriptInterface methods off the UI thread, so the work is posted to
		 * it.
		 */
		@JavascriptInterface
		public void ready() {
			_threadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					JSONObject state = new JSONObject();
					try {
						for (JsApiService service : _services.values()) {
							// The subscription comes before onActivate, so any update the service
							// sends from then on reaches the page.
							service._updateSignal.add(_updateHandler);
							// wrap turns a null state into JSONObject.NULL, so the service's key
							// is still present.
							state.put(service.getName(), JSONObject.wrap(service.onActivate()));
						}
					} catch (JSONException e) {
						DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
					}
					// The ready event goes out even if a JSONException stopped the loop, carrying
					// only the services handled before it.
					dispatchEvent(getJsApiReadyEventType(), state);
				}
			});
		}

		@JavascriptInterface
		public void call(String message) {
			try {
				JSONObject json = new JSONObject(message);
				// A missing "path" or "data" throws here, and the message is logged as bad.
				final JsApiService service = _services.get(json.getString("path"));
				final JsApiAction action = new JsApiAction(json.getJSONObject("data"));
				// An unknown path is logged and dropped; nothing goes back to the page.
				if (service == null) {
					DpsLog.w(DpsLogCategory.JS_BRIDGE, "No service for %s", message);
					return;
				}
				// Services run on the UI thread, which lets LibraryApi start an activity from
				// call.
				_threadUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						service.call(action);
					}
				});
			} catch (JSONException e) {
				DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Bad message %s", message);
			}
		}
	}
}
