package br.com.normerio.revmhbrasilnoandroid3.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;

import br.com.normerio.revmhbrasilnoandroid3.analytics.TrackerService;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.SupportedOrientations;
import br.com.normerio.revmhbrasilnoandroid3.library.LibraryActivity;
import br.com.normerio.revmhbrasilnoandroid3.library.settings.SettingsActivity;
import br.com.normerio.revmhbrasilnoandroid3.model.Article;
import br.com.normerio.revmhbrasilnoandroid3.model.Folio;
import br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory;

import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsApiMediatorTest {

	/** The detail of the last event sent to the page, checking its type. */
	static JSONObject event(WebView webView, String type) throws Exception {
		String js = shadowOf(webView).getLastEvaluatedJavascript();
		String head = "dispatchEvent(new CustomEvent('" + type + "',{detail:";
		assertTrue(js, js.startsWith(head));
		return new JSONObject(js.substring(head.length(), js.length() - 3));
	}

	static JsApiMediator.Bridge bridge(WebView webView) {
		return (JsApiMediator.Bridge) shadowOf(webView).getJavascriptInterface("JsApi");
	}

	static JSONObject analytics(JSONObject settings) throws Exception {
		return settings.getJSONObject("update").getJSONObject("analytics").getJSONObject("update");
	}

	@Test
	public void libraryPageReachesTheSettingsServiceAndHearsAnalyticsTurnedOff() throws Exception {
		Activity library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
		WebView webView = (WebView) ((ViewGroup) library.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file:///android_asset/library/index.html", shadowOf(webView).getLastLoadedUrl());

		bridge(webView).ready();
		JSONObject ready = event(webView, "LibraryAPIReady");
		assertEquals(8, ready.length());
		for (String name : new String[] {"authenticationService", "libraryService", "transactionService",
				"dialogService", "deviceService", "settingsService", "configurationService", "analyticsService"}) {
			assertTrue(name, ready.has(name));
		}
		assertTrue(analytics(ready.getJSONObject("settingsService")).getBoolean("isEnabled"));

		bridge(webView).call("{\"path\":\"settingsService\",\"data\":{\"method\":\"share\"}}");
		assertNull(shadowOf(library).getNextStartedActivity());
		bridge(webView).call("{\"path\":\"settingsService\",\"data\":{\"method\":\"displaySettingsDialog\"}}");
		Intent intent = shadowOf(library).getNextStartedActivityForResult().intent;
		assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

		Activity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		CheckBox box = settings.findViewById(android.R.id.checkbox);
		assertTrue(box.isChecked());
		box.performClick();
		assertFalse(analytics(event(webView, "LibraryAPIActions")).getBoolean("isEnabled"));
		assertFalse(new TrackerService(settings, new SignalFactory()).getTrackerEnabled());
	}

	@Test
	public void readingPageGetsItsSevenServicesAndFolioUpdates() throws Exception {
		WebView webView = new WebView(RuntimeEnvironment.getApplication());
		ReadingApiMediator mediator = new ReadingApiMediator(webView);
		bridge(webView).ready();
		JSONObject ready = event(webView, "ReadingAPIReady");
		assertEquals(7, ready.length());
		for (String name : new String[] {"readingService", "transactionService", "dialogService",
				"deviceService", "configurationService", "analyticsService", "folioDataService"}) {
			assertTrue(name, ready.has(name));
		}

		Article article = new Article("a1", "One", new File("/f/a1"));
		Folio folio = new Folio("/f", "f", "Folio", SupportedOrientations.BOTH, false, null, true, Arrays.asList(article));
		mediator._readingApi.addFolioSignals(folio);
		article.getParsedSignal().dispatch(article);
		JSONObject update = event(webView, "ReadingAPIActions");
		assertEquals("f", update.getJSONObject("update").getJSONObject("currentFolio").getJSONObject("update").getString("id"));
	}
}
