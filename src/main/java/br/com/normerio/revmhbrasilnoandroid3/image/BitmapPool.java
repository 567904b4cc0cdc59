package br.com.normerio.revmhbrasilnoandroid3.image;

import android.graphics.Bitmap;
import android.util.LruCache;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Decoded bitmaps by file path, kept for reuse up to an eighth of the heap (sizes in KB).
 */
@Singleton
public class BitmapPool extends LruCache<String, Bitmap> {

	@Inject
	public BitmapPool() {
		super((int) (Runtime.getRuntime().maxMemory() / 8 / 1024));
	}

	@Override
	protected int sizeOf(String path, Bitmap bitmap) {
		return bitmap.getByteCount() / 1024;
	}

	/** Empties the pool; recycle also frees the bitmaps, which then must be shown nowhere. */
	public void clear(boolean recycle) {
		if (recycle) {
			for (Bitmap bitmap : snapshot().values()) {
				bitmap.recycle();
			}
		}
		evictAll();
	}
}
