package br.com.normerio.revmhbrasilnoandroid3.foliomodel;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Frames shown one after another, each for interval ms.
 */
public class ImageSequenceOverlay extends Overlay {

	public final List<URI> frames = new ArrayList<URI>();
	public int interval;
}
