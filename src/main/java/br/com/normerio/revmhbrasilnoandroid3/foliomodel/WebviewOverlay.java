package br.com.normerio.revmhbrasilnoandroid3.foliomodel;

import java.net.URI;

/**
 * A web page (a file of the article or an address) shown over the page.
 */
public class WebviewOverlay extends Overlay {

	public URI uri;
}
