package br.com.normerio.revmhbrasilnoandroid3.foliomodel;

import java.net.URI;

/**
 * An image taller than its bounds, scrolled within them.
 */
public class ScrollableFrameOverlay extends Overlay {

	public URI uri;
}
