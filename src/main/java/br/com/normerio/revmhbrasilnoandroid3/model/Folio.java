/*
 * Holds one folio's stored state and saves it with ORMLite: orientation, binding, entitlement,
 * viewability, reading position and its ordered articles. Every mutator needs a non-null
 * ModificationKey. The article list is built lazily from the eagerly loaded foreign collection.
 * persist writes the folio row, then each article with a back-reference and its list position, and
 * the collection's order column uses that position when reading back. The state-changing operation
 * is kept only in memory.
 */
package br.com.normerio.revmhbrasilnoandroid3.model;

import br.com.normerio.revmhbrasilnoandroid3.foliomodel.SupportedOrientations;
import br.com.normerio.revmhbrasilnoandroid3.library.operation.BaseFolioDownload;
import br.com.normerio.revmhbrasilnoandroid3.library.operation.Operation;
import br.com.normerio.revmhbrasilnoandroid3.model.vo.FolioDescriptor;
import br.com.normerio.revmhbrasilnoandroid3.persistence.Persistable;
import br.com.normerio.revmhbrasilnoandroid3.persistence.PersistenceManager;
import br.com.normerio.revmhbrasilnoandroid3.utils.ModificationKey;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

/**
 * A folio: its articles, reading state and entitlement. Stored as a table row keyed by its local
 * storage id (the URI of its folder), its articles in their own table.
 */
@DatabaseTable
public class Folio extends ContentImpl implements Persistable {

	/**
	 * Static field that must be injected before getDao, persist or unpersist run, since each of
	 * them dereferences it.
	 */
	@Inject
	static PersistenceManager _persistenceManager;

	public static Dao<Folio, String> getDao() throws SQLException {
		// Asks for the Article DAO first so the article table exists as well, because a folio's
		// foreign article collection is read from that table.
		_persistenceManager.createDao(Article.class);
		return _persistenceManager.createDao(Folio.class);
	}

	@DatabaseField
	SupportedOrientations _supportedOrientations;
	@DatabaseField
	boolean _rightBinding;
	@DatabaseField
	String _productId;
	@DatabaseField
	boolean _free;
	@DatabaseField
	String _entitlementType;
	@DatabaseField
	String _subscriberId;
	@DatabaseField
	String _subscriberType;
	@DatabaseField
	boolean _viewable;
	/**
	 * Starts at BEGINNING's index of -1, which means the folio has not been opened yet.
	 */
	@DatabaseField
	int _focusIndex = ScrollPosition.BEGINNING.getFocusIndex();
	/**
	 * Loaded eagerly with the folio and sorted by each article's _index, which persist assigns
	 * from the article's list position.
	 */
	@ForeignCollectionField(eager = true, orderColumnName = "_index")
	Collection<Article> _storedArticles;

	/**
	 * The public constructor sets this directly. For a folio loaded from the database it stays
	 * null until getArticles copies _storedArticles.
	 */
	private List<Article> _articles;
	/**
	 * This is not a database field, so it is lost when the folio is reloaded. It is volatile
	 * because readers such as isDownloading do not lock.
	 */
	private volatile Operation<?> _currentStateChangingOperation;

	Folio() {
	}

	public Folio(String localStorageId, String id, String title, SupportedOrientations supportedOrientations,
			boolean rightBinding, String productId, boolean free, List<Article> articles) {
		super(localStorageId, id, title);
		_supportedOrientations = supportedOrientations;
		_rightBinding = rightBinding;
		_productId = productId;
		_free = free;
		_articles = articles;
	}

	public synchronized List<Article> getArticles() {
		// Copies the stored collection only once. After that, persist saves whatever the returned
		// list holds, including later edits to it.
		if (_articles == null) {
			_articles = new ArrayList<Article>(_storedArticles);
		}
		return _articles;
	}

	/** The folio's parts (its articles) by id. */
	public Map<String, FolioPart> getPartsMap() {
		// LinkedHashMap keeps the articles in order. If two articles share an id, the later one
		// replaces the earlier one but keeps the first one's position.
		Map<String, FolioPart> parts = new LinkedHashMap<String, FolioPart>();
		for (Article article : getArticles()) {
			parts.put(article.getId(), article);
		}
		return parts;
	}

	public boolean isRightBinding() {
		return _rightBinding;
	}

	public SupportedOrientations getSupportedOrientations() {
		return _supportedOrientations;
	}

	public ScrollPosition getScrollPosition() {
		return new ScrollPosition(_focusIndex);
	}

	public void setScrollPosition(ModificationKey key, ScrollPosition position) {
		ModificationKey.check(key);
		_focusIndex = position.getFocusIndex();
	}

	public boolean isViewable() {
		return _viewable;
	}

	public void setViewable(ModificationKey key, boolean viewable) {
		ModificationKey.check(key);
		_viewable = viewable;
	}

	public String getProductId() {
		return _productId;
	}

	public boolean isFree() {
		return _free;
	}

	public String getEntitlementType() {
		return _entitlementType;
	}

	/** Applies the descriptor's non-null entitlement values; true when one changed. */
	public synchronized boolean updateWith(ModificationKey key, FolioDescriptor descriptor) {
		ModificationKey.check(key);
		// Example: the stored type is "a". A descriptor type of null keeps "a". A descriptor type
		// of "b" replaces it and makes changed true.
		String type = descriptor.entitlementType != null ? descriptor.entitlementType : _entitlementType;
		String subscriberId = descriptor.subscriberId != null ? descriptor.subscriberId : _subscriberId;
		String subscriberType = descriptor.subscriberType != null ? descriptor.subscriberType : _subscriberType;
		// The comparison runs before any field is assigned. Objects.equals counts two nulls as
		// equal, so null staying null is not a change.
		boolean changed = !Objects.equals(type, _entitlementType) || !Objects.equals(subscriberId, _subscriberId)
				|| !Objects.equals(subscriberType, _subscriberType);
		_entitlementType = type;
		_subscriberId = subscriberId;
		_subscriberType = subscriberType;
		return changed;
	}

	/** The running operation that changes this folio's state (a download, an archive), or null. */
	public Operation<?> getCurrentStateChangingOperation() {
		return _currentStateChangingOperation;
	}

	public void setCurrentStateChangingOperation(ModificationKey key, Operation<?> operation) {
		ModificationKey.check(key);
		_currentStateChangingOperation = operation;
	}

	public boolean isDownloading() {
		// instanceof is false for null, so having no operation, or any operation other than a
		// download, counts as not downloading.
		return _currentStateChangingOperation instanceof BaseFolioDownload;
	}

	/** Back to not installed, not viewable, unread. */
	public void reset(ModificationKey key) {
		// Each setter checks the key, so a null key throws on this first call before any state
		// changes.
		setInstalled(key, false);
		setViewable(key, false);
		setScrollPosition(key, ScrollPosition.BEGINNING);
		for (Article article : getArticles()) {
			article.setInstalled(key, false);
		}
	}

	@Override
	public synchronized void persist() throws SQLException {
		// The folio row is written before its articles, whose foreign field points at it.
		getDao().createOrUpdate(this);
		Dao<Article, String> articles = _persistenceManager.createDao(Article.class);
		List<Article> list = getArticles();
		for (int i = 0; i < list.size(); i++) {
			// The back-reference and index are set again on every save, so the stored order always
			// follows the current list order.
			list.get(i)._folio = this;
			list.get(i)._index = i;
			articles.createOrUpdate(list.get(i));
		}
	}

	@Override
	public synchronized void unpersist() throws SQLException {
		// Articles are deleted through the same list that persist writes, and before the folio row
		// they refer to.
		_persistenceManager.createDao(Article.class).delete(getArticles());
		getDao().delete(this);
	}
}
