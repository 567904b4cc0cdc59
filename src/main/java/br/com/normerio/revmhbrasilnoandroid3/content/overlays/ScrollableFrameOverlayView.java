/*
 * Decodes the overlay's image file once into an ImageView held by a ScrollView, so an image taller
 * than the bounds can be scrolled vertically. The lifecycle is set READY right after, as nothing
 * loads later.
 */
package br.com.normerio.revmhbrasilnoandroid3.content.overlays;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import br.com.normerio.revmhbrasilnoandroid3.content.delegates.ContentLifecycle;
import br.com.normerio.revmhbrasilnoandroid3.content.delegates.IContentLifecycle;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Overlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.ScrollableFrameOverlay;
import br.com.normerio.revmhbrasilnoandroid3.model.Article;
import br.com.normerio.revmhbrasilnoandroid3.model.Orientation;
import br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory;

import java.io.File;

/**
 * A scroll view over the overlay's image, as wide as the bounds.
 */
public class ScrollableFrameOverlayView extends ScrollView implements IOverlayView {

	private final ScrollableFrameOverlay _overlay;
	private final ContentLifecycle _lifecycle;

	public ScrollableFrameOverlayView(Context context, Article article, ScrollableFrameOverlay overlay, Orientation orientation,
			SignalFactory signalFactory) {
		super(context);
		_overlay = overlay;
		_lifecycle = new ContentLifecycle(this, signalFactory);
		ImageView image = new ImageView(context);
		// With adjusted bounds, the ImageView keeps the image's proportions, so its height follows
		// the width it gets and can exceed the scroll view's height, which is what gives the
		// scroll view room to scroll.
		image.setAdjustViewBounds(true);
		// A file that cannot be decoded gives a null bitmap and an empty view.
		image.setImageBitmap(BitmapFactory.decodeFile(new File(overlay.uri).getPath()));
		addView(image);
		_lifecycle.setReadyState(IContentLifecycle.ReadyState.READY);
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
