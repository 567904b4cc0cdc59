/*
 * Tests the JavaScript bridge between the library and reading pages and the native services,
 * through Robolectric's WebView shadow. A test calls the "JsApi" interface object's ready and call
 * as a page script would, then reads the last evaluated JavaScript, which dispatches a CustomEvent
 * whose detail is JSON. Library tests use the WebView that LibraryActivity places in its content
 * frame. Replies that arrive later are caught by update(), which polls the main looper. Stored
 * folios are written through persist(), and sign-in runs against a local HttpServer.
 */
package br.com.normerio.revmhbrasilnoandroid3.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;

import br.com.normerio.revmhbrasilnoandroid3.analytics.TrackerService;
import br.com.normerio.revmhbrasilnoandroid3.configuration.SettingsService;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.SupportedOrientations;
import br.com.normerio.revmhbrasilnoandroid3.folioview.FolioActivity;
import br.com.normerio.revmhbrasilnoandroid3.library.LibraryActivity;
import br.com.normerio.revmhbrasilnoandroid3.library.operation.OperationFactory;
import br.com.normerio.revmhbrasilnoandroid3.library.operation.SignOut;
import br.com.normerio.revmhbrasilnoandroid3.library.settings.SettingsActivity;
import br.com.normerio.revmhbrasilnoandroid3.model.Article;
import br.com.normerio.revmhbrasilnoandroid3.model.Folio;
import br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory;
import br.com.normerio.revmhbrasilnoandroid3.utils.ModificationKey;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The static helpers in this class are package-visible so other tests in the package can reuse
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class JsApiMediatorTest {

	/** The detail of the last event sent to the page, checking its type. */
	static JSONObject event(WebView webView, String type) throws Exception {
		String js = shadowOf(webView).getLastEvaluatedJavascript();
		String head = "dispatchEvent(new CustomEvent('" + type + "',{detail:";
		// Fails if the last script was not a dispatch of an event with the given type.
		assertTrue(js, js.startsWith(head));
		// Drops the head and the last three characters that close the call, leaving only the
		// detail JSON.
		return new JSONObject(js.substring(head.length(), js.length() - 3));
	}

	static JsApiMediator.Bridge bridge(WebView webView) {
		// The mediator registers its Bridge on the WebView under the name "JsApi".
		return (JsApiMediator.Bridge) shadowOf(webView).getJavascriptInterface("JsApi");
	}

	static JSONObject analytics(JSONObject settings) throws Exception {
		// Settings arrive nested as update, then analytics, then update again.
		return settings.getJSONObject("update").getJSONObject("analytics").getJSONObject("update");
	}

	@Test
	public void libraryPageReachesTheSettingsServiceAndHearsAnalyticsTurnedOff() throws Exception {
		Activity library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
		WebView webView = libraryPage(library);
		assertEquals("file:///android_asset/library/index.html", shadowOf(webView).getLastLoadedUrl());

		bridge(webView).ready();
		JSONObject ready = event(webView, "LibraryAPIReady");
		// Exactly eight services, no more, each checked by name below.
		assertEquals(8, ready.length());
		for (String name : new String[] {"authenticationService", "libraryService", "transactionService",
				"dialogService", "deviceService", "settingsService", "configurationService", "analyticsService"}) {
			assertTrue(name, ready.has(name));
		}
		assertTrue(analytics(ready.getJSONObject("settingsService")).getBoolean("isEnabled"));

		// Calling share starts no activity here.
		bridge(webView).call("{\"path\":\"settingsService\",\"data\":{\"method\":\"share\"}}");
		assertNull(shadowOf(library).getNextStartedActivity());
		bridge(webView).call("{\"path\":\"settingsService\",\"data\":{\"method\":\"displaySettingsDialog\"}}");
		// The settings dialog is an activity started for a result.
		Intent intent = shadowOf(library).getNextStartedActivityForResult().intent;
		assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

		Activity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		CheckBox box = settings.findViewById(android.R.id.checkbox);
		// Analytics starts enabled; unchecking it pushes a LibraryAPIActions event with isEnabled
		// false to the page that is still open, and a new TrackerService then reads tracking as
		// off.
		assertTrue(box.isChecked());
		box.performClick();
		assertFalse(analytics(event(webView, "LibraryAPIActions")).getBoolean("isEnabled"));
		assertFalse(new TrackerService(settings, new SignalFactory()).getTrackerEnabled());
	}

	@Test
	public void readingPageGetsItsSevenServicesAndFolioUpdates() throws Exception {
		WebView webView = new WebView(RuntimeEnvironment.getApplication());
		// Built on a bare WebView with no activity; its constructor registers the bridge used on
		// the next line.
		ReadingApiMediator mediator = new ReadingApiMediator(webView);
		bridge(webView).ready();
		JSONObject ready = event(webView, "ReadingAPIReady");
		// The reading page gets seven services, without the library-only ones.
		assertEquals(7, ready.length());
		for (String name : new String[] {"readingService", "transactionService", "dialogService",
				"deviceService", "configurationService", "analyticsService", "folioDataService"}) {
			assertTrue(name, ready.has(name));
		}

		Article article = new Article("a1", "One", new File("/f/a1"));
		Folio folio = new Folio("/f", "f", "Folio", SupportedOrientations.BOTH, false, null, true, Arrays.asList(article));
		// Subscribes the mediator to the folio's article signals; dispatching the parsed signal
		// for the article then pushes a currentFolio update carrying the folio id "f".
		mediator._readingApi.addFolioSignals(folio);
		article.getParsedSignal().dispatch(article);
		JSONObject update = event(webView, "ReadingAPIActions");
		assertEquals("f", update.getJSONObject("update").getJSONObject("currentFolio").getJSONObject("update").getString("id"));
	}

	static WebView libraryPage(Activity library) {
		return (WebView) ((ViewGroup) library.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Runs the main looper until the page gets a new update from the service at path. */
	static JSONObject update(WebView webView, String path) throws Exception {
		String before = shadowOf(webView).getLastEvaluatedJavascript();
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			String js = shadowOf(webView).getLastEvaluatedJavascript();
			// A new string reference counts as a new evaluation, and it must mention the wanted
			// service path before its update is returned.
			if (js != before && js.contains("\"path\":\"" + path + "\"")) {
				return event(webView, "LibraryAPIActions").getJSONObject("update");
			}
			// Up to 1000 rounds of 10 ms give background work roughly 10 s to answer.
			Thread.sleep(10);
		}
		fail("no update from " + path);
		// Never reached because fail throws; it is only there to satisfy the compiler.
		return null;
	}

	static Folio storedFolio(boolean installed) throws Exception {
		// The URI-like first argument is the storage id, which the archive test later passes to
		// queryForId.
		Folio folio = new Folio("file:///f", "f", "Folio", SupportedOrientations.BOTH, false, null, true, new ArrayList<Article>());
		folio.setInstalled(new ModificationKey(), installed);
		// Written to the database so the library service lists it when the page asks.
		folio.persist();
		return folio;
	}

	@Test
	public void libraryPageOpensAFolioInTheReader() throws Exception {
		storedFolio(true);
		Activity library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
		bridge(libraryPage(library)).call("{\"path\":\"libraryService\",\"data\":{\"method\":\"view\",\"id\":\"f\"}}");
		Intent intent = shadowOf(library).getNextStartedActivity();
		assertEquals(FolioActivity.class.getName(), intent.getComponent().getClassName());
		// Viewing hands the folio id to the reader as the folioId extra.
		assertEquals("f", intent.getStringExtra("folioId"));
	}

	@Test
	public void libraryPageArchivesAFolioForGood() throws Exception {
		storedFolio(true);
		WebView webView = libraryPage(Robolectric.buildActivity(LibraryActivity.class).setup().get());
		bridge(webView).ready();
		JSONObject folios = event(webView, "LibraryAPIReady").getJSONObject("libraryService").getJSONObject("update");
		assertTrue(folios.getJSONArray("folios").getJSONObject(0).getBoolean("installed"));

		bridge(webView).call("{\"path\":\"libraryService\",\"data\":{\"method\":\"archive\",\"id\":\"f\"}}");
		// Archiving clears installed both in the update sent to the page and in the stored row.
		assertFalse(update(webView, "libraryService").getJSONArray("folios").getJSONObject(0).getBoolean("installed"));
		assertFalse(Folio.getDao().queryForId("file:///f").isInstalled());
	}

	@Test
	public void libraryPageSignsInAndOutAndHearsOfEach() throws Exception {
		// One local server answers both the sign-in and the entitlements requests on a free port.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		for (String path : new String[] {"/SignInWithCredentials", "/entitlements"}) {
			server.createContext(path, exchange -> {
				// Paths beginning with "/e" get an empty entitlement list; sign-in gets a token
				// with code 200.
				byte[] body = (path.startsWith("/e") ? "<entitlements/>" : "<result httpResponseCode=\"200\"><authToken>t-1</authToken></result>").getBytes();
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			});
		}
		server.start();
		// the app's settings point at this machine's server
		Field field = SignOut.class.getDeclaredField("_settingsService");
		field.setAccessible(true);
		SettingsService settings = (SettingsService) field.get(new OperationFactory().createSignOut());
		field = SettingsService.class.getDeclaredField("_settings");
		field.setAccessible(true);
		((Properties) field.get(settings)).setProperty("Endpoints/DirectEntitlement", "http://127.0.0.1:" + server.getAddress().getPort());
		try {
			WebView webView = libraryPage(Robolectric.buildActivity(LibraryActivity.class).setup().get());
			bridge(webView).ready();
			bridge(webView).call("{\"path\":\"authenticationService\",\"data\":{\"method\":\"signIn\",\"emailAddress\":\"a@b.c\",\"password\":\"pw\"}}");
			// Sign-in finishes asynchronously, so the signed-in state is read from the next
			// authentication update.
			assertTrue(update(webView, "authenticationService").getBoolean("isSignedIn"));
			bridge(webView).call("{\"path\":\"authenticationService\",\"data\":{\"method\":\"signOut\"}}");
			assertFalse(update(webView, "authenticationService").getBoolean("isSignedIn"));
		} finally {
			// Stopped in finally so a failed assertion does not leave the server running.
			server.stop(0);
		}
	}
}
