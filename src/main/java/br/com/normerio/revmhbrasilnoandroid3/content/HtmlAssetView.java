/*
 * A web view that loads a local HTML file with JavaScript and file access turned on. It reports
 * through its lifecycle: LOADING once the load starts, READY when the client says the page
 * finished. The asset's uri is treated as a file path, turned into a file URL, and given the named
 * anchor as a fragment.
 */
package br.com.normerio.revmhbrasilnoandroid3.content;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.normerio.revmhbrasilnoandroid3.content.delegates.ContentLifecycle;
import br.com.normerio.revmhbrasilnoandroid3.content.delegates.IContentLifecycle;
import br.com.normerio.revmhbrasilnoandroid3.content.delegates.IContentLifecycle.ReadyState;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.HtmlAsset;
import br.com.normerio.revmhbrasilnoandroid3.jsapi.ReadingApiMediator;
import br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory;
import br.com.normerio.revmhbrasilnoandroid3.utils.ActivityLifecycleService;

import java.io.File;

/**
 * A web view showing an HTML asset, at the named anchor when there is one. Trusted content gets
 * the reading bridge. READY once the page has finished loading.
 */
public class HtmlAssetView extends WebView implements IContent {

	private final ContentLifecycle _lifecycle;

	public HtmlAssetView(Context context, HtmlAsset asset, LoadPriority.ContentType contentType, String namedAnchor,
			boolean trusted, SignalFactory signalFactory, ActivityLifecycleService activityLifecycleService) {
		super(context);
		_lifecycle = new ContentLifecycle(this, signalFactory);
		getSettings().setAllowFileAccess(true);
		getSettings().setJavaScriptEnabled(true);
		if (trusted) {
			// Only the constructor's effect on this view is used; no reference to the mediator is
			// kept here.
			new ReadingApiMediator(this);
		}
		// The client is set before loadUrl so this load's onPageFinished is not missed. Later
		// navigations may call it again, but the state is already READY, so nothing more is
		// dispatched.
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				_lifecycle.setReadyState(ReadyState.READY);
			}
		});
		_lifecycle.setReadyState(ReadyState.LOADING);
		String url = Uri.fromFile(new File(asset.uri)).toString();
		loadUrl(namedAnchor != null ? url + "#" + namedAnchor : url);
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
