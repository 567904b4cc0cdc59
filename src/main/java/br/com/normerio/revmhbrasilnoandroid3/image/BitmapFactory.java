package br.com.normerio.revmhbrasilnoandroid3.image;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Decodes image files into bitmaps, reusing those the BitmapPool still holds.
 */
@Singleton
public class BitmapFactory {

	private final BitmapPool _bitmapPool;

	@Inject
	public BitmapFactory(BitmapPool bitmapPool) {
		_bitmapPool = bitmapPool;
	}

	public Bitmap decodeFile(File file) throws IOException {
		String path = file.getPath();
		Bitmap bitmap = _bitmapPool.get(path);
		if (bitmap == null) {
			bitmap = android.graphics.BitmapFactory.decodeFile(path);
			if (bitmap == null) {
				throw new IOException("Cannot decode " + path);
			}
			_bitmapPool.put(path, bitmap);
		}
		return bitmap;
	}

	/** Empties the pool, recycling its bitmaps when recycle is set. */
	public void releaseResources(boolean recycle) {
		_bitmapPool.clear(recycle);
	}
}
