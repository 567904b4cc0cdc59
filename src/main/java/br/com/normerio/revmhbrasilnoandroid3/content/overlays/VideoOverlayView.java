/*
 * Plays the video whose URI the view model supplies. Playback starts on a tap or, when the
 * overlay's autoplay flag is set, from the constructor, and getData reads the overlay back from
 * the model. The lifecycle is set READY as soon as the view is configured, without waiting for the
 * video to load.
 */
package br.com.normerio.revmhbrasilnoandroid3.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.VideoView;

import br.com.normerio.revmhbrasilnoandroid3.content.delegates.ContentLifecycle;
import br.com.normerio.revmhbrasilnoandroid3.content.delegates.IContentLifecycle;
import br.com.normerio.revmhbrasilnoandroid3.content.overlays.binding.OverlayBindingActionService;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Overlay;
import br.com.normerio.revmhbrasilnoandroid3.folioview.model.VideoOverlayViewModel;
import br.com.normerio.revmhbrasilnoandroid3.model.Article;
import br.com.normerio.revmhbrasilnoandroid3.model.Orientation;
import br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory;
import br.com.normerio.revmhbrasilnoandroid3.utils.ActivityLifecycleService;

/**
 * The overlay's video, started by a tap, or at once on autoplay.
 */
public class VideoOverlayView extends VideoView implements IOverlayView {

	private final VideoOverlayViewModel _model;
	private final ContentLifecycle _lifecycle;

	public VideoOverlayView(Context context, Article article, VideoOverlayViewModel model, Orientation orientation,
			OverlayBindingActionService bindingService, ActivityLifecycleService activityLifecycleService,
			SignalFactory signalFactory) {
		super(context);
		_model = model;
		_lifecycle = new ContentLifecycle(this, signalFactory);
		setVideoURI(model.getVideoUri());
		// a tap clicks at once instead of first taking the focus
		setFocusableInTouchMode(false);
		// The listener only starts playback; a tap while playing calls start again and never
		// pauses.
		setOnClickListener(view -> start());
		// Autoplay is decided once, at construction.
		if (model.getOverlay().autoplay) {
			start();
		}
		_lifecycle.setReadyState(IContentLifecycle.ReadyState.READY);
	}

	@Override
	public Overlay getData() {
		return _model.getOverlay();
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
