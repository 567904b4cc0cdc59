/*
 * Builds one state's overlay views through OverlayFactory.contentForOverlay and places each at its
 * bounds for the given orientation, using margins inside this frame layout. The multi-state view
 * calls setShown to toggle visibility, and each showing is reported to the tracker shared by the
 * sibling states.
 */
package br.com.normerio.revmhbrasilnoandroid3.content.overlays;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

import br.com.normerio.revmhbrasilnoandroid3.analytics.overlays.OverlayTracker;
import br.com.normerio.revmhbrasilnoandroid3.folioview.controller.FolioViewUtils;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.MultiStateOverlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Overlay;
import br.com.normerio.revmhbrasilnoandroid3.model.Article;
import br.com.normerio.revmhbrasilnoandroid3.model.Orientation;
import br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory;
import br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.ThreadUtils;

/**
 * One state of a multi-state overlay: its overlays, made by the factory and placed at their
 * bounds within the multi-state overlay.
 */
public class StateView extends FrameLayout {

	private final OverlayTracker _tracker;

	public StateView(Context context, Article article, MultiStateOverlay.State state, IOverlayDataStore store,
			Orientation orientation, OverlayFactory factory, FolioViewUtils folioViewUtils, ThreadUtils threadUtils,
			OverlayTracker tracker, SignalFactory signalFactory) {
		super(context);
		_tracker = tracker;
		for (Overlay overlay : state.overlays) {
			IOverlayView view = factory.contentForOverlay(context, article, overlay, store, orientation);
			// Any orientation other than PORTRAIT takes the landscape bounds.
			Rect bounds = orientation == Orientation.PORTRAIT ? overlay.portraitBounds : overlay.landscapeBounds;
			// An overlay the factory makes no view for, or one with no bounds for this
			// orientation, is left out of the state.
			if (view != null && bounds != null) {
				LayoutParams params = new LayoutParams(bounds.width(), bounds.height());
				// Bounds (20, 40, 220, 140) give a 200x100 view whose top-left corner sits 20 px
				// from the left and 40 px from the top of the state.
				params.leftMargin = bounds.left;
				params.topMargin = bounds.top;
				addView(view.getView(), params);
			}
		}
	}

	/** Shows or hides the state; showing it is tracked. */
	void setShown(boolean shown) {
		// INVISIBLE rather than GONE keeps hidden states measured and laid out.
		setVisibility(shown ? VISIBLE : INVISIBLE);
		if (shown) {
			_tracker.track("state shown");
		}
	}
}
