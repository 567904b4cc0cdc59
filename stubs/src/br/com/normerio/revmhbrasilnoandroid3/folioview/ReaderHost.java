// STAND-IN for the Android host that starts the reader screen (see the class comment).
package br.com.normerio.revmhbrasilnoandroid3.folioview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;

import br.com.normerio.revmhbrasilnoandroid3.content.IContent;
import br.com.normerio.revmhbrasilnoandroid3.content.delegates.IContentLifecycle.ReadyState;
import br.com.normerio.revmhbrasilnoandroid3.folioview.view.FolioDrawerLayout;
import br.com.normerio.revmhbrasilnoandroid3.model.Article;
import br.com.normerio.revmhbrasilnoandroid3.model.Folio;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * STAND-IN for the Android host: starts FolioActivity under Robolectric as the system would, on
 * the folio folder -Dfolio (default sample) or on the library's folio -DfolioId, lets the lazy
 * parse run, prints what the screen holds, then pauses it (which persists the folio). The
 * library's database is kept in target/ from one run to the next.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderHost {

	private static final File SAVED_LIBRARY = new File("target/reader-library.db");

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File library = app.getDatabasePath("library.db");
		Intent intent = new Intent(app, FolioActivity.class);
		String folioId = System.getProperty("folioId");
		if (folioId != null) {
			library.getParentFile().mkdirs();
			Files.copy(SAVED_LIBRARY.toPath(), library.toPath(), StandardCopyOption.REPLACE_EXISTING);
			intent.putExtra("folioId", folioId);
		} else {
			intent.putExtra("folio_dir", new File(System.getProperty("folio", "sample")).getAbsolutePath());
		}
		ActivityController<FolioActivity> controller = Robolectric.buildActivity(FolioActivity.class, intent).create();
		int requested = controller.get().getRequestedOrientation();
		if (requested == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE || requested == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			// the device turns, and the system starts the activity again
			controller.destroy();
			RuntimeEnvironment.setQualifiers("+land");
			controller = Robolectric.buildActivity(FolioActivity.class, intent).create();
		}
		FolioActivity activity = controller.get();
		if (activity.isFinishing()) {
			finished();
			return;
		}
		// Unlike a device, Robolectric moves the activity through start, post-create, resume and
		// visible only when told, so these calls stand in for the system's lifecycle.
		controller.start().postCreate(null).resume().visible();
		Folio folio = activity._viewModel.getCurrentFolio();
		waitFor(() -> activity.isFinishing() || folio.getArticles().stream().allMatch(Article::isParsed), 10000);
		waitFor(() -> activity.isFinishing() || pagesReady(pages(activity)), 3000);
		if (activity.isFinishing()) {
			finished();
		} else {
			print(activity, folio);
		}

		// A device leaves the app's pool running after a pause; here it is shut down and awaited
		// and the persistence manager closed, so queued work ends before the database file is
		// copied out.
		controller.pause();
		Field field = activity._executor.getClass().getDeclaredField("_pool");
		field.setAccessible(true);
		ExecutorService pool = (ExecutorService) field.get(activity._executor);
		pool.shutdown();
		pool.awaitTermination(10, TimeUnit.SECONDS);
		activity._persistenceManager.close();
		Files.copy(library.toPath(), SAVED_LIBRARY.toPath(), StandardCopyOption.REPLACE_EXISTING);
		System.out.println("Library saved to " + SAVED_LIBRARY);
	}

	private static void finished() {
		String toast = ShadowToast.getTextOfLatestToast();
		System.out.println("The reader finished" + (toast == null ? "" : ": " + toast));
	}

	private static void print(FolioActivity activity, Folio folio) {
		System.out.printf("Folio %s \"%s\" at %s, orientations %s%n", folio.getId(), folio.getTitle(),
				folio.getLocalStorageId(), folio.getSupportedOrientations());
		ListView toc = (ListView) root(activity).getChildAt(1);
		for (int i = 0; i < toc.getCount(); i++) {
			System.out.printf("  contents %d: %s%n", i + 1, toc.getItemAtPosition(i));
		}
		int index = activity._navigationController.getCurrentIndex();
		System.out.printf("Article %d: %s%n", index + 1, folio.getArticles().get(index).getTitle());
		ViewGroup pages = pages(activity);
		for (int i = 0; i < pages.getChildCount(); i++) {
			IContent page = (IContent) pages.getChildAt(i);
			System.out.printf("  page %d: %s %s%n", i + 1, page.getClass().getSimpleName(),
					page.getLifecycleDelegate().getReadyState());
		}
		ViewGroup frame = (ViewGroup) pages.getParent();
		for (int i = 1; i < frame.getChildCount(); i++) {
			View overlay = frame.getChildAt(i);
			FrameLayout.LayoutParams at = (FrameLayout.LayoutParams) overlay.getLayoutParams();
			System.out.printf("  overlay: %s at %d,%d size %dx%d%s%n", overlay.getClass().getSimpleName(), at.leftMargin,
					at.topMargin, at.width, at.height, overlay.getVisibility() == View.VISIBLE ? "" : " (hidden)");
		}
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			System.out.printf("Menu: %s%s%n", menu.getItem(i).getTitle(), menu.getItem(i).isVisible() ? "" : " (hidden)");
		}
	}

	private static FolioDrawerLayout root(FolioActivity activity) {
		return (FolioDrawerLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static ViewGroup pages(FolioActivity activity) {
		ViewGroup article = root(activity).getArticleView();
		return article.getChildCount() == 0 ? null : (ViewGroup) ((ViewGroup) article.getChildAt(0)).getChildAt(0);
	}

	/** A device's web view reports its page loaded; Robolectric's is told here. */
	private static boolean pagesReady(ViewGroup pages) {
		for (int i = 0; pages != null && i < pages.getChildCount(); i++) {
			IContent page = (IContent) pages.getChildAt(i);
			if (page instanceof WebView && page.getLifecycleDelegate().getReadyState() != ReadyState.READY) {
				WebView web = (WebView) page;
				shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
			}
			if (page.getLifecycleDelegate().getReadyState() != ReadyState.READY) {
				return false;
			}
		}
		return pages != null;
	}

	/** Runs the main looper while the background executor works, until the condition holds. */
	private static void waitFor(BooleanSupplier condition, int maxMillis) throws InterruptedException {
		// Robolectric's main looper runs posted work only when idled, unlike a device's; with
		// 10000 ms that is at most 1000 steps of 10 ms, then one last idle.
		for (int i = 0; i < maxMillis / 10 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
