package br.com.normerio.revmhbrasilnoandroid3.library.model;

import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLog;
import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLogCategory;
import br.com.normerio.revmhbrasilnoandroid3.model.Folio;
import br.com.normerio.revmhbrasilnoandroid3.utils.ModificationKey;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The library: the stored folios by folio id. Each read adds the folios stored since the last one
 * and keeps the instances it already holds.
 */
@Singleton
public class LibraryModel {

	private final Map<String, Folio> _folios = new ConcurrentHashMap<String, Folio>();

	@Inject
	public LibraryModel() {
	}

	public synchronized Map<String, Folio> getFolios() {
		try {
			for (Folio folio : Folio.getDao().queryForAll()) {
				if (!_folios.containsKey(folio.getId())) {
					_folios.put(folio.getId(), folio);
				}
			}
		} catch (SQLException e) {
			DpsLog.e(DpsLogCategory.DATABASE, e);
		}
		return _folios;
	}

	public synchronized void removeFolios(ModificationKey key, List<Folio> folios) {
		ModificationKey.check(key);
		for (Folio folio : folios) {
			_folios.remove(folio.getId());
		}
	}

	/** Stores every folio of the library. */
	public synchronized void persist() throws SQLException {
		for (Folio folio : _folios.values()) {
			folio.persist();
		}
	}
}
