package br.com.normerio.revmhbrasilnoandroid3.library.operation;

import br.com.normerio.revmhbrasilnoandroid3.model.Folio;

/**
 * Base of the operations that download a folio's content; the DownloadManager monitors them.
 */
public abstract class BaseFolioDownload<T> extends Operation<T> {

	private final Folio _folio;

	protected BaseFolioDownload(Folio folio) {
		super(true);
		_folio = folio;
		setOwner(folio);
	}

	public Folio getFolio() {
		return _folio;
	}
}
