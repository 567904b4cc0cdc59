package br.com.normerio.revmhbrasilnoandroid3.library;

import android.os.Bundle;
import android.webkit.WebView;

import br.com.normerio.revmhbrasilnoandroid3.jsapi.LibraryApiMediator;
import br.com.normerio.revmhbrasilnoandroid3.utils.DpsActivity;

/**
 * The library screen: the library page of the app's assets, bridged by LibraryApiMediator.
 */
public class LibraryActivity extends DpsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		new LibraryApiMediator(webView);
		webView.loadUrl("file:///android_asset/library/index.html");
		setContentView(webView);
	}
}
