package br.com.normerio.revmhbrasilnoandroid3.model;

import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Overlay;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.Tile;
import br.com.normerio.revmhbrasilnoandroid3.model.vo.ArticleDescriptor;
import br.com.normerio.revmhbrasilnoandroid3.signal.Signal;
import br.com.normerio.revmhbrasilnoandroid3.utils.ModificationKey;

import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * An article of a folio: a folder (its local storage id is the folder's path) whose own Folio.xml
 * gives its pages and overlays once parsed.
 */
@DatabaseTable
public class Article extends FolioPart {

	private final Signal<Article> _parsedSignal = new Signal<Article>();
	private volatile boolean _parsed;
	private List<Tile> _tiles = Collections.emptyList();
	private List<Overlay> _overlays = Collections.emptyList();
	private boolean _trusted;
	private String _namedAnchor;

	Article() {
	}

	public Article(String id, String title, File root) {
		super(root.getAbsolutePath(), id, title);
	}

	public File getRoot() {
		return new File(getLocalStorageId());
	}

	/** Applies a parsed descriptor and dispatches the parsed signal, on the caller's thread. */
	public void updateWith(ModificationKey key, ArticleDescriptor descriptor) {
		ModificationKey.check(key);
		synchronized (this) {
			_tiles = descriptor.tiles;
			_overlays = descriptor.overlays;
			_trusted = descriptor.trusted;
			_namedAnchor = descriptor.namedAnchor;
			_parsed = true;
		}
		_parsedSignal.dispatch(this);
	}

	public boolean isParsed() {
		return _parsed;
	}

	public Signal<Article> getParsedSignal() {
		return _parsedSignal;
	}

	public synchronized List<Tile> getTiles() {
		return _tiles;
	}

	public synchronized List<Overlay> getOverlays() {
		return _overlays;
	}

	public synchronized boolean isTrustedContent() {
		return _trusted;
	}

	/** The anchor to open the article at, handed out once. */
	public synchronized String getAndResetNamedAnchor() {
		String anchor = _namedAnchor;
		_namedAnchor = null;
		return anchor;
	}
}
