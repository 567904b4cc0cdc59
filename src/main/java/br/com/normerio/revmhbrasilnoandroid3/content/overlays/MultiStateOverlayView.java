/*
 * Builds one full-size StateView per state, stacked in a frame layout, and shows exactly one by
 * making the others invisible. For a slideshow, a task from PlaySlideshowTaskFactory is posted
 * while the view is attached to a window. It advances the shown state, posts itself again every
 * interval milliseconds, and is removed on detach. All state views share one OverlayTracker, so
 * every state shown, including the first, is tracked against this overlay.
 */
package br.com.normerio.revmhbrasilnoandroid3.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import br.com.normerio.revmhbrasilnoandroid3.analytics.overlays.OverlayTracker;
import br.com.normerio.revmhbrasilnoandroid3.content.delegates.ContentLifecycle;
import br.com.normerio.revmhbrasilnoandroid3.content.delegates.IContentLifecycle;
import br.com.normerio.revmhbrasilnoandroid3.content.overlays.binding.OverlayBindingActionService;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.MultiStateOverlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Overlay;
import br.com.normerio.revmhbrasilnoandroid3.model.Article;
import br.com.normerio.revmhbrasilnoandroid3.model.Orientation;
import br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory;
import br.com.normerio.revmhbrasilnoandroid3.utils.ActivityLifecycleService;
import br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One StateView per state, one shown at a time (the first at start). A slideshow moves to the
 * next state every interval while the view is on screen.
 */
public class MultiStateOverlayView extends FrameLayout implements IOverlayView {

	/** Makes the task that shows the next state and comes again after the interval. */
	public static class PlaySlideshowTaskFactory {

		Runnable create(final MultiStateOverlayView view) {
			return new Runnable() {
				@Override
				public void run() {
					// The nested class reads the view's private fields directly. With 3 states and
					// state 2 shown, (2 + 1) % 3 = 0 returns to the first. A slideshow needs at
					// least one state, since % 0 throws.
					view.showState((view._current + 1) % view._states.size());
					view.postDelayed(this, view._overlay.interval);
				}
			};
		}
	}

	private final MultiStateOverlay _overlay;
	private final List<StateView> _states = new ArrayList<StateView>();
	private final ContentLifecycle _lifecycle;
	private final Runnable _slideshow;
	private int _current;

	public MultiStateOverlayView(Article article, MultiStateOverlay overlay, IOverlayDataStore store, Context context,
			Orientation orientation, OverlayFactory factory, ActivityLifecycleService activityLifecycleService,
			PlaySlideshowTaskFactory slideshowTaskFactory, SignalFactory signalFactory, ThreadUtils threadUtils,
			OverlayBindingActionService bindingService) {
		super(context);
		_overlay = overlay;
		OverlayTracker tracker = new OverlayTracker(overlay);
		for (MultiStateOverlay.State state : overlay.states) {
			StateView stateView = factory.createStateView(context, article, state, store, orientation, tracker);
			_states.add(stateView);
			// MATCH_PARENT makes each state cover the whole overlay, so the bounds of its children
			// count from the overlay's top-left corner.
			addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		// Hides every state but the first; with no states, nothing is shown.
		showState(0);
		// Null when the overlay is not a slideshow; attaching then posts nothing.
		_slideshow = overlay.slideshow ? slideshowTaskFactory.create(this) : null;
		_lifecycle = new ContentLifecycle(this, signalFactory);
		_lifecycle.setReadyState(IContentLifecycle.ReadyState.READY);
	}

	void showState(int index) {
		// An index outside 0..size-1 leaves every state hidden.
		_current = index;
		for (int i = 0; i < _states.size(); i++) {
			_states.get(i).setShown(i == index);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (_slideshow != null) {
			postDelayed(_slideshow, _overlay.interval);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(_slideshow);
		super.onDetachedFromWindow();
	}

	@Override
	public Overlay getData() {
		return _overlay;
	}

	@Override
	public IContentLifecycle getLifecycleDelegate() {
		return _lifecycle;
	}

	@Override
	public View getView() {
		return this;
	}
}
