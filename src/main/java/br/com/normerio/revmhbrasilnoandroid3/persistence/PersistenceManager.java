/*
 * Opens the app's SQLite database through ORMLite and hands out DAOs. Each entity's table is
 * created the first time its DAO is requested, not in onCreate. The set of classes already seen
 * belongs to the instance, and createDao is synchronized so that two threads cannot both create
 * the same table.
 */
package br.com.normerio.revmhbrasilnoandroid3.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's database (ORMLite over the platform SQLite). A table is created when its DAO is first
 * asked for.
 */
@Singleton
public class PersistenceManager extends OrmLiteSqliteOpenHelper {

	private final Set<Class<?>> _tables = new HashSet<Class<?>>();

	@Inject
	public PersistenceManager(Context context) {
		super(context, "library.db", null, 1);
	}

	public synchronized <T, ID> Dao<T, ID> createDao(Class<T> type) throws SQLException {
		// add returns false for a class already seen, so createTableIfNotExists runs only once per
		// class per instance.
		if (_tables.add(type)) {
			TableUtils.createTableIfNotExists(getConnectionSource(), type);
		}
		return DaoManager.createDao(getConnectionSource(), type);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}
}
