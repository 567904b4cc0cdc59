package br.com.normerio.revmhbrasilnoandroid3.foliomodel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of its states at a time; as a slideshow it moves to the next every interval ms.
 */
public class MultiStateOverlay extends Overlay {

	/** A state: the overlays it shows, their bounds relative to the multi-state overlay. */
	public static class State {

		public final List<Overlay> overlays = new ArrayList<Overlay>();
	}

	public final List<State> states = new ArrayList<State>();
	public boolean slideshow;
	public int interval;
}
