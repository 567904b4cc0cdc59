package br.com.normerio.revmhbrasilnoandroid3.foliomodel;

import java.net.URI;

/**
 * An HTML page shown in a web view.
 */
public class HtmlAsset extends Asset {

	public HtmlAsset(URI uri) {
		super(uri);
	}
}
