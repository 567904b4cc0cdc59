package br.com.normerio.revmhbrasilnoandroid3.folioview.gesture;

import android.content.Context;
import android.view.ScaleGestureDetector;

/**
 * The detector the reader's pinches go through; FolioViewGestureListener scales the article.
 */
public class FolioViewScaleGestureDetector extends ScaleGestureDetector {

	public FolioViewScaleGestureDetector(Context context, FolioViewGestureListener listener) {
		super(context, listener);
	}
}
