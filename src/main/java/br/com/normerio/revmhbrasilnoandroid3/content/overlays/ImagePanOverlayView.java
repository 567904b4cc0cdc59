/*
 * Decodes the overlay's image file once, draws it unscaled through an image matrix, and shifts
 * that matrix by each drag's movement so the reader pans the picture within the bounds. The
 * lifecycle is set READY right after decoding, since nothing loads later.
 */
package br.com.normerio.revmhbrasilnoandroid3.content.overlays;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import br.com.normerio.revmhbrasilnoandroid3.content.delegates.ContentLifecycle;
import br.com.normerio.revmhbrasilnoandroid3.content.delegates.IContentLifecycle;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.ImagePanOverlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Overlay;
import br.com.normerio.revmhbrasilnoandroid3.model.Article;
import br.com.normerio.revmhbrasilnoandroid3.model.Orientation;
import br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory;

import java.io.File;

/**
 * The overlay's image at its own size, moved by dragging it.
 */
public class ImagePanOverlayView extends ImageView implements IOverlayView {

	private final ImagePanOverlay _overlay;
	private final ContentLifecycle _lifecycle;
	private float _x;
	private float _y;

	public ImagePanOverlayView(Context context, Article article, ImagePanOverlay overlay, Orientation orientation,
			SignalFactory signalFactory) {
		super(context);
		_overlay = overlay;
		_lifecycle = new ContentLifecycle(this, signalFactory);
		setScaleType(ScaleType.MATRIX);
		// new File(URI) accepts only an absolute hierarchical file: URI; a file that cannot be
		// decoded gives a null bitmap and an empty view.
		setImageBitmap(BitmapFactory.decodeFile(new File(overlay.uri).getPath()));
		_lifecycle.setReadyState(IContentLifecycle.ReadyState.READY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			Matrix matrix = new Matrix(getImageMatrix());
			matrix.postTranslate(event.getX() - _x, event.getY() - _y);
			setImageMatrix(matrix);
		}
		// Stored on every event, ACTION_DOWN included, so a drag's first move is measured from
		// where the finger landed: down at (10, 10) then a move to (15, 12) shifts the image by
		// (5, 2).
		_x = event.getX();
		_y = event.getY();
		// Returning true claims the gesture, so the moves after ACTION_DOWN keep arriving here.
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
