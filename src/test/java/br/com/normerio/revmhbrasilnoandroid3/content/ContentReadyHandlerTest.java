/*
 * Drives ContentReadyHandler with two stub contents whose ContentLifecycle states are set
 * directly, recording each listener call into a string. It then checks the reader on the sample
 * folio, where an article's overlay layer stays invisible until its HTML page reports that it has
 * finished loading.
 */
package br.com.normerio.revmhbrasilnoandroid3.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import br.com.normerio.revmhbrasilnoandroid3.content.delegates.ContentLifecycle;
import br.com.normerio.revmhbrasilnoandroid3.content.delegates.IContentLifecycle;
import br.com.normerio.revmhbrasilnoandroid3.content.delegates.IContentLifecycle.ReadyState;
import br.com.normerio.revmhbrasilnoandroid3.folioview.FolioActivityTest;
import br.com.normerio.revmhbrasilnoandroid3.folioview.view.FolioDrawerLayout;
import br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory;
import br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.ThreadUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ContentReadyHandler: shown once all contents are ready, hidden when one falls back, off while disabled, UI-thread hops; the reader's join. */
@RunWith(RobolectricTestRunner.class)
public class ContentReadyHandlerTest {

	/**
	 * Records listener calls in order, each followed by a space. Show entries also record whether
	 * they ran on the main thread.
	 */
	private final StringBuilder _calls = new StringBuilder();

	@Test
	public void tracksReadiness() throws Exception {
		Content a = new Content();
		Content b = new Content();
		ContentReadyHandler handler = new ContentReadyHandler("k", Arrays.<IContent>asList(a, b),
				new ContentReadyHandler.ContentReadyListener() {
					@Override
					public void onShowContent(Object key) {
						_calls.append("show" + key + (Looper.myLooper() == Looper.getMainLooper()) + " ");
					}

					@Override
					public void onHideContent(Object key) {
						_calls.append("hide" + key + " ");
					}
				}, ReadyState.READY, new ThreadUtils());
		a._lifecycle.setReadyState(ReadyState.READY);
		b._lifecycle.setReadyState(ReadyState.READY);
		// Both contents going READY gives one show. One of them going back to LOADING then gives
		// one hide, as the expected string shows.
		a._lifecycle.setReadyState(ReadyState.LOADING);
		assertEquals("showktrue hidek ", _calls.toString());

		// While the handler is disabled, state changes produce no calls. Re-enabling it with a
		// still LOADING adds none.
		handler.setEnabled(false);
		a._lifecycle.setReadyState(ReadyState.READY);
		a._lifecycle.setReadyState(ReadyState.LOADING);
		handler.setEnabled(true);
		assertEquals("showktrue hidek ", _calls.toString());

		// A change on another thread is posted to the main looper, so nothing is recorded until
		// the looper is idled. The show then reports that it ran on the main thread.
		Thread other = new Thread(() -> a._lifecycle.setReadyState(ReadyState.READY));
		other.start();
		other.join();
		assertEquals("showktrue hidek ", _calls.toString());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("showktrue hidek showktrue ", _calls.toString());
	}

	@Test
	public void theReaderShowsAnArticlesOverlaysOnceItsPagesAreReady() throws Exception {
		// Opens the sample folio with FolioActivityTest's helpers. The next line clicks position 2
		// of the ListView at child 1.
		FolioDrawerLayout root = FolioActivityTest.root(FolioActivityTest.open(FolioActivityTest.folioDir("sample")).get());
		((ListView) root.getChildAt(1)).performItemClick(null, 2, 2);
		ViewGroup article = root.getArticleView();
		FolioActivityTest.await(() -> article.getChildCount() > 0);
		ViewGroup frame = (ViewGroup) article.getChildAt(0);
		// Child 1 of the article's frame is the overlay layer, which is hidden while the page has
		// not loaded.
		assertEquals(View.INVISIBLE, frame.getChildAt(1).getVisibility());
		HtmlAssetView page = (HtmlAssetView) ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
		// Robolectric loads no page, so the test calls the WebViewClient's onPageFinished itself.
		// That makes the page ready and the overlays visible.
		shadowOf(page).getWebViewClient().onPageFinished(page, null);
		assertEquals(View.VISIBLE, frame.getChildAt(1).getVisibility());
	}

	private static class Content implements IContent {
		/**
		 * Each stub owns a real ContentLifecycle, so setReadyState drives the handler the same way
		 * real content would.
		 */
		final ContentLifecycle _lifecycle = new ContentLifecycle(this, new SignalFactory());

		@Override
		public IContentLifecycle getLifecycleDelegate() {
			return _lifecycle;
		}

		@Override
		public View getView() {
			// The handler tests never read the view, so none is provided.
			return null;
		}
	}
}
