package br.com.normerio.revmhbrasilnoandroid3.foliomodel;

import java.net.URI;

/**
 * An image larger than its bounds that the reader pans by dragging.
 */
public class ImagePanOverlay extends Overlay {

	public URI uri;
}
