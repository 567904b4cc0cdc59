/*
 * An image view that acts as a button overlay. The constructor picks the normal and down images
 * for the current orientation, decodes them into a state list drawable, and marks the view READY
 * at once. A click tracks "click" through the overlay's tracker, then runs the action of each
 * binding whose type is CLICK, in list order.
 */
package br.com.normerio.revmhbrasilnoandroid3.content.overlays;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;

import br.com.normerio.revmhbrasilnoandroid3.analytics.overlays.OverlayTracker;
import br.com.normerio.revmhbrasilnoandroid3.content.RendererFactory;
import br.com.normerio.revmhbrasilnoandroid3.content.delegates.ContentLifecycle;
import br.com.normerio.revmhbrasilnoandroid3.content.delegates.IContentLifecycle;
import br.com.normerio.revmhbrasilnoandroid3.content.overlays.binding.OverlayBindingActionService;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.ButtonOverlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.OnEventOverlayBinding;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Overlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.RasterAsset;
import br.com.normerio.revmhbrasilnoandroid3.model.Article;
import br.com.normerio.revmhbrasilnoandroid3.model.Orientation;
import br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory;
import br.com.normerio.revmhbrasilnoandroid3.utils.BitmapUtils;
import br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.ThreadUtils;

/**
 * A button: its normal image, the down image while pressed; a click runs its CLICK bindings.
 */
public class ButtonOverlayView extends ImageView implements IOverlayView {

	private final ButtonOverlay _overlay;
	private final OverlayBindingActionService _bindingService;
	private final OverlayTracker _tracker;
	private final ContentLifecycle _lifecycle;

	public ButtonOverlayView(Article article, ButtonOverlay overlay, IOverlayDataStore store, Context context,
			Orientation orientation, OverlayBindingActionService bindingService, RendererFactory rendererFactory,
			SignalFactory signalFactory, ThreadUtils threadUtils, BitmapUtils bitmapUtils) {
		super(context);
		_overlay = overlay;
		_bindingService = bindingService;
		_tracker = new OverlayTracker(overlay);
		_lifecycle = new ContentLifecycle(this, signalFactory);
		// Any orientation other than PORTRAIT uses the landscape assets.
		boolean portrait = orientation == Orientation.PORTRAIT;
		RasterAsset normal = portrait ? overlay.portraitNormalAsset : overlay.landscapeNormalAsset;
		RasterAsset down = portrait ? overlay.portraitDownAsset : overlay.landscapeDownAsset;
		StateListDrawable drawable = new StateListDrawable();
		// The pressed state is added first because a state list uses the first matching entry. The
		// empty state set matches everything, so if it came first the down image would never show.
		if (down != null) {
			drawable.addState(new int[] { android.R.attr.state_pressed }, new BitmapDrawable(getResources(), bitmapUtils.decode(down.uri)));
		}
		if (normal != null) {
			// Without a normal asset there is no default entry, so the button shows nothing unless
			// pressed. With neither asset the drawable is empty.
			drawable.addState(new int[0], new BitmapDrawable(getResources(), bitmapUtils.decode(normal.uri)));
		}
		setImageDrawable(drawable);
		setScaleType(ScaleType.FIT_XY);
		setClickable(true);
		// READY right away, since both images were decoded above.
		_lifecycle.setReadyState(IContentLifecycle.ReadyState.READY);
	}

	/**
	 * Lets callers reach the tracker, for example to call setOwnTrackingEnabled(false).
	 */
	public OverlayTracker getTracker() {
		return _tracker;
	}

	@Override
	public boolean performClick() {
		super.performClick();
		// Tracking happens before the actions run, and is skipped while the tracker's own tracking
		// is off.
		_tracker.track("click");
		// Bindings of any other type are skipped. For example, bindings [CLICK a, other b, CLICK
		// c] run a and then c.
		for (OnEventOverlayBinding binding : _overlay.bindings) {
			if (binding.type == OnEventOverlayBinding.Type.CLICK) {
				_bindingService.runAction(binding.action, getContext());
			}
		}
		// Reports the click as handled even when no binding matched.
		return true;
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
