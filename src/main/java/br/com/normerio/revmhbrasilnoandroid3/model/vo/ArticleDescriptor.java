package br.com.normerio.revmhbrasilnoandroid3.model.vo;

import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Overlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Tile;

import java.util.ArrayList;
import java.util.List;

/**
 * What an article's Folio.xml holds: its pages, overlays, trusted flag and named anchor.
 */
public class ArticleDescriptor {

	public final List<Tile> tiles = new ArrayList<Tile>();
	public final List<Overlay> overlays = new ArrayList<Overlay>();
	public boolean trusted;
	public String namedAnchor;
}
