// STAND-IN for the Android host and for the library page's script (see the class comment).
package br.com.normerio.revmhbrasilnoandroid3.library;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import br.com.normerio.revmhbrasilnoandroid3.MainApplication;
import br.com.normerio.revmhbrasilnoandroid3.model.Folio;
import br.com.normerio.revmhbrasilnoandroid3.persistence.PersistenceManager;
import br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.BackgroundExecutor;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * STAND-IN for the Android host that starts the launcher, and for the library page's script, which
 * Robolectric's WebView does not run. It starts LibraryActivity as the launcher would, on the
 * library ReaderHost saved (target/reader-library.db), calls JsApi.ready() and then each message of
 * -Dcalls (a JSON array of JsApi.call messages, as the page's buttons send them), lets the main
 * looper and the background executor finish each, prints every event the page receives and each
 * activity started, and saves the library back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LibraryHost.PageWebView.class)
public class LibraryHost {

	private static final File SAVED_LIBRARY = new File("target/reader-library.db");

	/** The page's side of the web view: prints each event dispatched to it. */
	@Implements(WebView.class)
	public static class PageWebView extends ShadowWebView {

		@Implementation
		@Override
		protected void evaluateJavascript(String script, ValueCallback<String> callback) {
			System.out.println("Page event: " + script.replaceFirst("^dispatchEvent\\(new CustomEvent\\('(\\w+)',\\{detail:(.*)\\}\\)\\)$", "$1 $2"));
			super.evaluateJavascript(script, callback);
		}
	}

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File library = app.getDatabasePath("library.db");
		if (SAVED_LIBRARY.exists()) {
			library.getParentFile().mkdirs();
			Files.copy(SAVED_LIBRARY.toPath(), library.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity activity = Robolectric.buildActivity(LibraryActivity.class, launch).setup().get();
		WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		Object bridge = shadowOf(webView).getJavascriptInterface("JsApi");
		Method ready = bridge.getClass().getMethod("ready");
		Method call = bridge.getClass().getMethod("call", String.class);
		ready.setAccessible(true);
		call.setAccessible(true);
		Field field = BackgroundExecutor.class.getDeclaredField("_pool");
		field.setAccessible(true);
		ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(MainApplication.getApplication().getApplicationGraph().get(BackgroundExecutor.class));

		ready.invoke(bridge);
		settle(activity, pool);
		JSONArray calls = new JSONArray(System.getProperty("calls", "[]"));
		for (int i = 0; i < calls.length(); i++) {
			String message = calls.getJSONObject(i).toString();
			System.out.println("JsApi.call " + message);
			call.invoke(bridge, message);
			settle(activity, pool);
		}

		pool.shutdown();
		pool.awaitTermination(10, TimeUnit.SECONDS);
		field = Folio.class.getDeclaredField("_persistenceManager");
		field.setAccessible(true);
		((PersistenceManager) field.get(null)).close();
		Files.copy(library.toPath(), SAVED_LIBRARY.toPath(), StandardCopyOption.REPLACE_EXISTING);
		System.out.println("Library saved to " + SAVED_LIBRARY);
	}

	/** Runs the main looper until the background executor is done, then prints the activities started. */
	private static void settle(Activity activity, ThreadPoolExecutor pool) throws InterruptedException {
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		} while (pool.getActiveCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle());
		for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null;) {
			System.out.println("Activity started: " + started.getComponent().getClassName()
					+ (started.hasExtra("folioId") ? " folioId=" + started.getStringExtra("folioId") : ""));
		}
	}
}
