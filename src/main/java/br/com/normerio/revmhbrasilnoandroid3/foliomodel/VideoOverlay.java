package br.com.normerio.revmhbrasilnoandroid3.foliomodel;

import java.net.URI;

/**
 * A video, started by a tap or at once when autoplay is set.
 */
public class VideoOverlay extends Overlay {

	public URI uri;
	public boolean autoplay;
}
