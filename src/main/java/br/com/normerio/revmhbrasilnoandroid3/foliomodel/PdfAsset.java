package br.com.normerio.revmhbrasilnoandroid3.foliomodel;

import java.net.URI;

/**
 * One page (0-based pageIndex) of a PDF file, drawn at dimension.
 */
public class PdfAsset extends Asset {

	public int pageIndex;
	public Dimension dimension;

	public PdfAsset(URI uri, int pageIndex, Dimension dimension) {
		super(uri);
		this.pageIndex = pageIndex;
		this.dimension = dimension;
	}
}
