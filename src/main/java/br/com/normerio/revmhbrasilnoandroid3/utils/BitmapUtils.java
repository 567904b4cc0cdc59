package br.com.normerio.revmhbrasilnoandroid3.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.net.URI;

import javax.inject.Inject;

/**
 * Decodes the image files overlays show.
 */
public class BitmapUtils {

	@Inject
	public BitmapUtils() {
	}

	/** The image at a file: URI, or null when it cannot be decoded. */
	public Bitmap decode(URI uri) {
		return BitmapFactory.decodeFile(new File(uri).getPath());
	}
}
