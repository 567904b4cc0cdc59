/*
 * Contract for the download coordinator; FolioArchive calls informOfArchive before it resets a
 * folio.
 */
package br.com.normerio.revmhbrasilnoandroid3.library.operation;

import br.com.normerio.revmhbrasilnoandroid3.model.Folio;

public interface DownloadManager {

	void clearDownloadQueueExceptTop();
	void monitor(BaseFolioDownload<?> download);
	void informOfArchive(Folio folio);
	
}
