/*
 * Parses an article's manifest and applies the parsed data to the Article. doWork builds the
 * manifest path from the article root, reads it through the injected FolioXmlReader and passes the
 * result to the article under the operation's key. Both a missing file and a reader failure are
 * logged and then rethrown, so the operation still sees the failure.
 */
package br.com.normerio.revmhbrasilnoandroid3.library.operation;

import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLog;
import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLogCategory;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.parser.FolioReaderException;
import br.com.normerio.revmhbrasilnoandroid3.foliomodel.parser.FolioXmlReader;
import br.com.normerio.revmhbrasilnoandroid3.model.Article;
import br.com.normerio.revmhbrasilnoandroid3.model.vo.ArticleDescriptor;
import br.com.normerio.revmhbrasilnoandroid3.persistence.PersistenceManager;
import br.com.normerio.revmhbrasilnoandroid3.utils.FileUtils;
import br.com.normerio.revmhbrasilnoandroid3.utils.factories.StreamFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URISyntaxException;

import javax.inject.Inject;

public class ArticleParse extends Operation<Void> {

	@Inject
	FolioXmlReader _folioXmlReader;
	@Inject
	StreamFactory _streamFactory;
	@Inject
	FileUtils _fileUtils;
	@Inject
	PersistenceManager _persistenceManager;

	private Article _article;
	/**
	 * Forwarded unchanged to the reader and affects only how the manifest is read.
	 */
	boolean _isRightBinding = false;

	public ArticleParse(final Article article, final boolean isRightBinding) {
		super(true);
		_article = article;
		_isRightBinding = isRightBinding;
        // Ties this operation to the article it parses.
        this.setOwner(article);
	}

	@Override
	public void doWork() throws FileNotFoundException, URISyntaxException, FolioReaderException, Throwable {
		try {
			File root = _article.getRoot();

			// The manifest is always "Folio.xml" directly under the article root, for example root
			// /data/a1 gives /data/a1/Folio.xml.
			File file = _fileUtils.createFile(root.getAbsolutePath() + File.separatorChar + "Folio.xml");
			final InputStream inputStream = _streamFactory.createFileInputStream(file);
			// The finally block closes the stream whether parsing returns or throws.
			try {
				ArticleDescriptor articleDescriptor = _folioXmlReader.readArticleFolioXml(inputStream, root, this._isRightBinding);
				// _key is inherited from Operation and is passed along with the descriptor when
				// the article is updated.
				this._article.updateWith(_key, articleDescriptor);
			} finally {
				inputStream.close();
			}

		} catch (FileNotFoundException e) {
			DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, e, "Article manifest was not found %s", e.getMessage());
			throw e;
		} catch (final FolioReaderException e) {
			DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, e, "Exception thrown while reading folio.");
			throw e;
		}
	}
}
