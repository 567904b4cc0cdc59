package br.com.normerio.revmhbrasilnoandroid3.foliomodel;

/**
 * An image over the page: a raster or PDF asset per orientation, with an optional thumbnail shown
 * while it loads.
 */
public class ImageOverlay extends Overlay {

	public Asset portraitAsset;
	public Asset landscapeAsset;
	public Asset portraitPdfThumbnail;
	public Asset landscapePdfThumbnail;
}
