package br.com.normerio.revmhbrasilnoandroid3.foliomodel;

import java.net.URI;

/**
 * An image asset (PNG or JPEG) of a known size.
 */
public class RasterAsset extends Asset {

	public Dimension dimension;

	public RasterAsset(URI uri, Dimension dimension) {
		super(uri);
		this.dimension = dimension;
	}
}
