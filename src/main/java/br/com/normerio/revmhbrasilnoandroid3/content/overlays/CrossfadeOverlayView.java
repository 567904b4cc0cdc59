/*
 * Fits CrossfadeView to the overlay interface: it passes the layers and fade time up unchanged and
 * returns the image overlay as its data. Thumbnail and viewport must be image overlay views, while
 * the content may be any overlay view. The article argument is not kept.
 */
package br.com.normerio.revmhbrasilnoandroid3.content.overlays;

import android.content.Context;

import br.com.normerio.revmhbrasilnoandroid3.content.CrossfadeView;
import br.com.normerio.revmhbrasilnoandroid3.content.LoadPriority;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.ImageOverlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Overlay;
import br.com.normerio.revmhbrasilnoandroid3.model.Article;
import br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory;

/**
 * An image overlay's layers (thumbnail, content, viewport) in a crossfade.
 */
public class CrossfadeOverlayView extends CrossfadeView implements IOverlayView {

	private final ImageOverlay _overlay;

	public CrossfadeOverlayView(Context context, LoadPriority.ContentType contentType, ImageOverlayView thumbnail,
			IOverlayView content, ImageOverlayView viewport, SignalFactory signalFactory, Article article,
			ImageOverlay overlay, int fadeMillis) {
		// All crossfade behaviour, including a negative fadeMillis falling back to the platform's
		// short animation time, comes from the parent.
		super(context, contentType, thumbnail, content, viewport, signalFactory, fadeMillis);
		_overlay = overlay;
	}

	@Override
	public Overlay getData() {
		return _overlay;
	}
}
