/*
 * Base for services that push whole-folio snapshots to the page. getFolioJson serialises a folio
 * and its articles; subclasses decide in sendFolioUpdate how the snapshot is delivered.
 * addFolioSignals puts one handler on every article's parsed signal, and removeFolioSignals takes
 * that same instance off again. The map keeps a folio from being registered twice.
 */
package br.com.normerio.revmhbrasilnoandroid3.jsapi;

import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLog;
import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLogCategory;
import br.com.normerio.revmhbrasilnoandroid3.model.Article;
import br.com.normerio.revmhbrasilnoandroid3.model.Folio;
import br.com.normerio.revmhbrasilnoandroid3.signal.Signal;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service that shows folios to the page. A folio's signals are its articles' parsed signals:
 * while they are added, each article parsed sends the folio again.
 */
public abstract class FolioApiService extends JsApiService {

	/**
	 * Holds the exact handler given to a folio's articles, because removal must pass the same
	 * instance.
	 */
	private final Map<Folio, Signal.Handler<Article>> _folioHandlers = new HashMap<Folio, Signal.Handler<Article>>();

	/** Prepares the service before activation; nothing by default. */
	protected void init() {
	}

	/** {"id","title","articles":[{"id","title","parsed"}]}, or null without a folio. */
	protected JSONObject getFolioJson(Folio folio) throws JSONException {
		if (folio == null) {
			return null;
		}
		JSONArray articles = new JSONArray();
		for (Article article : folio.getArticles()) {
			articles.put(new JSONObject().put("id", article.getId()).put("title", article.getTitle())
					.put("parsed", article.isParsed()));
		}
		return new JSONObject().put("id", folio.getId()).put("title", folio.getTitle()).put("articles", articles);
	}

	protected abstract void sendFolioUpdate(JSONObject folioJson, Folio folio) throws JSONException;

	protected synchronized void addFolioSignals(final Folio folio) {
		// A null folio, or one already registered, is skipped, so repeated calls never add a
		// second handler.
		if (folio == null || _folioHandlers.containsKey(folio)) {
			return;
		}
		Signal.Handler<Article> handler = new Signal.Handler<Article>() {
			@Override
			public void onDispatch(Article article) {
				try {
					// Sends the whole folio, not only the article just parsed. A JSONException is
					// logged and that update is dropped.
					sendFolioUpdate(getFolioJson(folio), folio);
				} catch (JSONException e) {
					DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
				}
			}
		};
		_folioHandlers.put(folio, handler);
		// Only the articles the folio holds at this moment get the handler.
		for (Article article : folio.getArticles()) {
			article.getParsedSignal().add(handler);
		}
	}

	protected synchronized void removeFolioSignals(Folio folio) {
		// Removing a folio that was never registered finds no handler and does nothing.
		Signal.Handler<Article> handler = _folioHandlers.remove(folio);
		if (handler != null) {
			for (Article article : folio.getArticles()) {
				article.getParsedSignal().remove(handler);
			}
		}
	}
}
