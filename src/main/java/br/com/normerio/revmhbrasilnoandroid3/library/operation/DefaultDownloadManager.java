package br.com.normerio.revmhbrasilnoandroid3.library.operation;

import br.com.normerio.revmhbrasilnoandroid3.model.Folio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's DownloadManager: keeps the downloads it monitors, in order, and cancels them when asked.
 */
@Singleton
public class DefaultDownloadManager implements DownloadManager {

	private final List<BaseFolioDownload<?>> _downloads = new ArrayList<BaseFolioDownload<?>>();

	@Inject
	public DefaultDownloadManager() {
	}

	@Override
	public synchronized void monitor(BaseFolioDownload<?> download) {
		_downloads.add(download);
	}

	/** Cancels every monitored download but the first. */
	@Override
	public synchronized void clearDownloadQueueExceptTop() {
		while (_downloads.size() > 1) {
			_downloads.remove(1).cancel();
		}
	}

	/** Cancels the archived folio's downloads. */
	@Override
	public synchronized void informOfArchive(Folio folio) {
		for (Iterator<BaseFolioDownload<?>> it = _downloads.iterator(); it.hasNext();) {
			BaseFolioDownload<?> download = it.next();
			if (download.getFolio() == folio) {
				it.remove();
				download.cancel();
			}
		}
	}
}
