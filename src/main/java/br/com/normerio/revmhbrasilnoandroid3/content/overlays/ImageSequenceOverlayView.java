/*
 * Decodes every frame of the overlay up front and shows the first. While the view is attached to a
 * window, a self-reposting task swaps in the next frame every interval milliseconds, wrapping
 * after the last. Detaching removes the pending task, so the cycle stops off screen; after the
 * view is attached again, it resumes from the frame last shown once a full interval has passed.
 */
package br.com.normerio.revmhbrasilnoandroid3.content.overlays;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import br.com.normerio.revmhbrasilnoandroid3.content.delegates.ContentLifecycle;
import br.com.normerio.revmhbrasilnoandroid3.content.delegates.IContentLifecycle;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.ImageSequenceOverlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Overlay;
import br.com.normerio.revmhbrasilnoandroid3.model.Article;
import br.com.normerio.revmhbrasilnoandroid3.model.Orientation;
import br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory;
import br.com.normerio.revmhbrasilnoandroid3.utils.ActivityLifecycleService;
import br.com.normerio.revmhbrasilnoandroid3.utils.BitmapUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * The overlay's frames, shown in turn every interval while the view is on screen.
 */
public class ImageSequenceOverlayView extends ImageView implements IOverlayView {

	private final ImageSequenceOverlay _overlay;
	private final ContentLifecycle _lifecycle;
	/**
	 * Every frame stays decoded for the view's lifetime, in the order of overlay.frames.
	 */
	private final List<Bitmap> _frames = new ArrayList<Bitmap>();
	private int _current;

	private final Runnable _nextFrame = new Runnable() {
		@Override
		public void run() {
			// Wraps around: with 4 frames, current 3 becomes (3 + 1) % 4 = 0.
			_current = (_current + 1) % _frames.size();
			setImageBitmap(_frames.get(_current));
			// Re-posting itself keeps the cycle going until onDetachedFromWindow removes it.
			postDelayed(this, _overlay.interval);
		}
	};

	public ImageSequenceOverlayView(Article article, ImageSequenceOverlay overlay, Context context, Orientation orientation,
			BitmapUtils bitmapUtils, ActivityLifecycleService activityLifecycleService) {
		super(context);
		_overlay = overlay;
		_lifecycle = new ContentLifecycle(this, new SignalFactory());
		for (URI frame : overlay.frames) {
			_frames.add(bitmapUtils.decode(frame));
		}
		setScaleType(ScaleType.FIT_XY);
		// The overlay needs at least one frame; get(0) throws on an empty list.
		setImageBitmap(_frames.get(0));
		_lifecycle.setReadyState(IContentLifecycle.ReadyState.READY);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(_nextFrame, _overlay.interval);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(_nextFrame);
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
