/*
 * Creates operations ready for the caller to start. Each one is built, injected through the
 * application graph and then given postConstruct, in that order, so postConstruct sees the
 * injected fields. FolioArchive is the one exception: it gets its folio after injection and before
 * postConstruct.
 */
package br.com.normerio.revmhbrasilnoandroid3.library.operation;

import br.com.normerio.revmhbrasilnoandroid3.MainApplication;
import br.com.normerio.revmhbrasilnoandroid3.model.Article;
import br.com.normerio.revmhbrasilnoandroid3.model.Folio;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes operations: builds them, injects them through the application graph and calls
 * postConstruct. The caller starts them.
 */
@Singleton
public class OperationFactory {

	@Inject
	public OperationFactory() {
	}

	/**
	 * Returns the same instance it was given, typed as the caller's operation class.
	 */
	private <O extends Operation<?>> O inject(O operation) {
		MainApplication.getApplication().getApplicationGraph().inject(operation);
		operation.postConstruct();
		return operation;
	}

	public FolioParse createFolioParse(Folio folio, int startIndex) {
		return inject(new FolioParse(folio, startIndex));
	}

	public ArticleParse createArticleParse(Article article, boolean isRightBinding) {
		return inject(new ArticleParse(article, isRightBinding));
	}

	public FolioArchive createFolioArchive(Folio folio) {
		// The archive is built without a folio and given it after injection, so its postConstruct
		// has both the folio and the injected fields.
		FolioArchive archive = new FolioArchive();
		MainApplication.getApplication().getApplicationGraph().inject(archive);
		archive.setFolio(folio);
		archive.postConstruct();
		return archive;
	}

	public SignOut createSignOut() {
		return inject(new SignOut());
	}
}
