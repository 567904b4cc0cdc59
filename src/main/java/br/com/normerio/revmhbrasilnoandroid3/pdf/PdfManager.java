/*
 * Renders PDF pages to bitmaps and keeps one open PdfRenderer per file path, so later pages of the
 * same file do not reopen it. Both methods synchronize on the manager because a renderer has only
 * one page open at a time. releaseResources closes every renderer and empties the cache.
 */
package br.com.normerio.revmhbrasilnoandroid3.pdf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Draws PDF pages through PdfRenderer, keeping each file open until releaseResources.
 */
@Singleton
public class PdfManager {

	private final Map<String, PdfRenderer> _renderers = new HashMap<String, PdfRenderer>();

	@Inject
	public PdfManager() {
	}

	/** The page at scale times its size in points, on white unless transparent. */
	public synchronized Bitmap renderPage(File file, int pageIndex, float scale, boolean transparent) throws IOException {
		PdfRenderer renderer = _renderers.get(file.getPath());
		if (renderer == null) {
			renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
			_renderers.put(file.getPath(), renderer);
		}
		try (PdfRenderer.Page page = renderer.openPage(pageIndex)) {
			// The bitmap size is the page size in points times scale, rounded. For example, a 612
			// by 792 page at 0.5 gives 306 by 396.
			Bitmap bitmap = Bitmap.createBitmap(Math.round(page.getWidth() * scale),
					Math.round(page.getHeight() * scale), Bitmap.Config.ARGB_8888);
			if (!transparent) {
				// A new ARGB bitmap starts fully transparent, so opaque pages are filled with
				// white before drawing.
				bitmap.eraseColor(Color.WHITE);
			}
			page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
			return bitmap;
		}
	}

	public synchronized void releaseResources() {
		for (PdfRenderer renderer : _renderers.values()) {
			renderer.close();
		}
		_renderers.clear();
	}
}
