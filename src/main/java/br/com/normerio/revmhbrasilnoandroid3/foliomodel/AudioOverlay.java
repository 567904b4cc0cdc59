package br.com.normerio.revmhbrasilnoandroid3.foliomodel;

import java.net.URI;

/**
 * A sound with a play/pause control.
 */
public class AudioOverlay extends Overlay {

	public URI uri;
}
