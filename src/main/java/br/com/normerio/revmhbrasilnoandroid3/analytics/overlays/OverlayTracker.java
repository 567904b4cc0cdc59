/*
 * Forwards an overlay's events to the app's TrackerService with the overlay id appended, unless
 * this tracker has been switched off.
 */
package br.com.normerio.revmhbrasilnoandroid3.analytics.overlays;

import br.com.normerio.revmhbrasilnoandroid3.MainApplication;
import br.com.normerio.revmhbrasilnoandroid3.analytics.TrackerService;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Overlay;

/**
 * Tracks an overlay's events through TrackerService, unless its own tracking is turned off.
 */
public class OverlayTracker {

	private final Overlay _overlay;
	private boolean _ownTrackingEnabled = true;

	public OverlayTracker(Overlay overlay) {
		_overlay = overlay;
	}

	public void setOwnTrackingEnabled(boolean enabled) {
		_ownTrackingEnabled = enabled;
	}

	public void track(String event) {
		if (_ownTrackingEnabled) {
			// Looks the service up in the graph on every call. For example, event click on overlay
			// id 7 is logged as "click 7", and only while the service itself is enabled.
			MainApplication.getApplication().getApplicationGraph().get(TrackerService.class).trackEvent(event + " " + _overlay.id);
		}
	}
}
