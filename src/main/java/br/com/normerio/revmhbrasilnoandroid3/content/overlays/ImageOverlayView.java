/*
 * Wraps one asset of an image overlay in AssetView, which loads it through the given renderer, and
 * returns the overlay from getData for placement. Context, asset, renderer, content type and
 * signal factory go to the superclass; article and orientation are accepted but not read here.
 */
package br.com.normerio.revmhbrasilnoandroid3.content.overlays;

import android.content.Context;

import br.com.normerio.revmhbrasilnoandroid3.content.AssetView;
import br.com.normerio.revmhbrasilnoandroid3.content.IAssetRenderer;
import br.com.normerio.revmhbrasilnoandroid3.content.LoadPriority;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Asset;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.ImageOverlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Overlay;
import br.com.normerio.revmhbrasilnoandroid3.model.Article;
import br.com.normerio.revmhbrasilnoandroid3.model.Orientation;
import br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory;

/**
 * An image overlay's asset, drawn by its renderer. stretch fills the bounds; otherwise the image
 * keeps its proportions.
 */
public class ImageOverlayView extends AssetView implements IOverlayView {

	private final ImageOverlay _overlay;

	public ImageOverlayView(Context context, Article article, ImageOverlay overlay, Asset asset, Orientation orientation,
			IAssetRenderer renderer, LoadPriority.ContentType contentType, SignalFactory signalFactory, boolean stretch) {
		super(context, asset, renderer, contentType, signalFactory);
		_overlay = overlay;
		// FIT_XY scales both axes to the view, so a 100x50 image in 200x200 bounds becomes
		// 200x200; FIT_CENTER scales it to 200x100, centred with empty bands above and below.
		setScaleType(stretch ? ScaleType.FIT_XY : ScaleType.FIT_CENTER);
	}

	@Override
	public Overlay getData() {
		return _overlay;
	}
}
