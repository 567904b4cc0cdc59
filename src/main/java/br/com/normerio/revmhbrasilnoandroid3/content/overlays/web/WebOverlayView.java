/*
 * Loads the overlay's URI into a web view and reports progress through its lifecycle delegate:
 * LOADING just before the load starts, then READY from the client's onPageFinished. File access is
 * enabled so that pages stored as article files can load.
 */
package br.com.normerio.revmhbrasilnoandroid3.content.overlays.web;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.normerio.revmhbrasilnoandroid3.content.delegates.ContentLifecycle;
import br.com.normerio.revmhbrasilnoandroid3.content.delegates.IContentLifecycle;
import br.com.normerio.revmhbrasilnoandroid3.content.overlays.IOverlayDataStore;
import br.com.normerio.revmhbrasilnoandroid3.content.overlays.IOverlayView;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Overlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.WebviewOverlay;
import br.com.normerio.revmhbrasilnoandroid3.model.Article;
import br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory;
import br.com.normerio.revmhbrasilnoandroid3.utils.ActivityLifecycleService;

/**
 * A web view loading the overlay's address; READY once the page has finished loading.
 */
public class WebOverlayView extends WebView implements IOverlayView {

	private final WebviewOverlay _overlay;
	private final ContentLifecycle _lifecycle;

	public WebOverlayView(Context context, Article article, WebviewOverlay overlay, IOverlayDataStore store,
			ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory) {
		super(context);
		_overlay = overlay;
		_lifecycle = new ContentLifecycle(this, signalFactory);
		getSettings().setAllowFileAccess(true);
		// The client is installed before loadUrl, so the end of the first load is seen.
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// onPageFinished can fire again for later navigations or redirects, setting READY
				// each time.
				_lifecycle.setReadyState(IContentLifecycle.ReadyState.READY);
			}
		});
		// Set before loadUrl, so the READY from the callback comes after it.
		_lifecycle.setReadyState(IContentLifecycle.ReadyState.LOADING);
		loadUrl(overlay.uri.toString());
	}

	@Override
	public Overlay getData() {
		return _overlay;
	}

	@Override
	public IContentLifecycle getLifecycleDelegate() {
		return _lifecycle;
	}

	@Override
	public View getView() {
		return this;
	}
}
