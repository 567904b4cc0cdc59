package br.com.normerio.revmhbrasilnoandroid3.library.operation;

import br.com.normerio.revmhbrasilnoandroid3.model.Article;
import br.com.normerio.revmhbrasilnoandroid3.model.Folio;

import java.util.List;

import javax.inject.Inject;

/**
 * Parses each article of a folio through ArticleParse, from the given index on and then the ones
 * before it. Cancelling stops it between articles; a failed article fails the parse.
 */
public class FolioParse extends Operation<FolioParse.Progress> {

	/** The parse's progress type; it reports nothing beyond its work-done signal. */
	public static class Progress {
	}

	@Inject
	OperationFactory _operationFactory;

	private final Folio _folio;
	private final int _startIndex;

	FolioParse(Folio folio, int startIndex) {
		super(false);
		_folio = folio;
		_startIndex = startIndex;
		setOwner(folio);
	}

	public String getFolioId() {
		return _folio.getId();
	}

	@Override
	protected void doWork() throws Throwable {
		List<Article> articles = _folio.getArticles();
		for (int i = 0; i < articles.size() && getState() == OperationState.RUNNING; i++) {
			Article article = articles.get((_startIndex + i) % articles.size());
			_operationFactory.createArticleParse(article, _folio.isRightBinding()).doWork();
		}
	}
}
