package br.com.normerio.revmhbrasilnoandroid3.model;

import br.com.normerio.revmhbrasilnoandroid3.utils.ModificationKey;

import com.j256.ormlite.field.DatabaseField;

/**
 * Base of the stored content (folios and their parts): identity, title and installed state. Its
 * mutators take a ModificationKey and refuse a null one; each content item owns its own key.
 */
public abstract class ContentImpl {

	private final ModificationKey modificationKey = new ModificationKey();

	@DatabaseField(id = true)
	String _localStorageId;
	@DatabaseField
	String _id;
	@DatabaseField
	String _title;
	@DatabaseField
	boolean _installed;

	ContentImpl() {
	}

	ContentImpl(String localStorageId, String id, String title) {
		_localStorageId = localStorageId;
		_id = id;
		_title = title;
	}

	public String getId() {
		return _id;
	}

	public String getTitle() {
		return _title;
	}

	/** Where the item is stored locally; the id of its table row. */
	public String getLocalStorageId() {
		return _localStorageId;
	}

	public boolean isInstalled() {
		return _installed;
	}

	public void setInstalled(ModificationKey key, boolean installed) {
		ModificationKey.check(key);
		_installed = installed;
	}
}
