package br.com.normerio.revmhbrasilnoandroid3.content;

import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Asset;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.PdfAsset;
import br.com.normerio.revmhbrasilnoandroid3.image.BitmapFactory;
import br.com.normerio.revmhbrasilnoandroid3.model.Article;
import br.com.normerio.revmhbrasilnoandroid3.pdf.PdfManager;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes the renderers of assets: image files through BitmapFactory, PDF pages through PdfManager.
 */
@Singleton
public class RendererFactory {

	/** A viewport layer draws the PDF page at this many times its size, sharp when zoomed. */
	private static final float VIEWPORT_SCALE = 2;

	private final BitmapFactory _bitmapFactory;
	private final PdfManager _pdfManager;

	@Inject
	public RendererFactory(BitmapFactory bitmapFactory, PdfManager pdfManager) {
		_bitmapFactory = bitmapFactory;
		_pdfManager = pdfManager;
	}

	public IAssetRenderer rendererForAsset(Article article, final Asset asset) {
		return () -> _bitmapFactory.decodeFile(new File(asset.uri));
	}

	/** transparent leaves the page's background clear (overlays); viewport draws it larger. */
	public IAssetRenderer rendererForPdfAsset(Article article, final PdfAsset asset, final boolean transparent, final boolean viewport) {
		return () -> _pdfManager.renderPage(new File(asset.uri), asset.pageIndex, viewport ? VIEWPORT_SCALE : 1, transparent);
	}

	public void releaseResources() {
		_pdfManager.releaseResources();
	}
}
