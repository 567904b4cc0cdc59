package br.com.normerio.revmhbrasilnoandroid3.foliomodel;

/**
 * One page of an article: its content (raster, PDF or HTML) and an optional raster thumbnail.
 */
public class Tile {

	public Asset browseThumbnail;
	public Asset content;
}
