/*
 * FolioArchive is a persisted operation: it stores its own row, notifies the DownloadManager,
 * resets its folio and, in the content-viewer setup without sign-in, also drops the folio from the
 * library. The row is written by persist and removed once by unpersist, with a shared lock and a
 * one-way flag guarding both. When loaded from the database, the folio may hold only its id;
 * _getFolio replaces it with the full row the first time it is asked for. Completion clears the
 * row in every case except a non-terminal failure.
 */
package br.com.normerio.revmhbrasilnoandroid3.library.operation;

import br.com.normerio.revmhbrasilnoandroid3.auth.AuthenticationProvider;
import br.com.normerio.revmhbrasilnoandroid3.configuration.SettingsService;
import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLog;
import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLogCategory;
import br.com.normerio.revmhbrasilnoandroid3.library.model.LibraryModel;
import br.com.normerio.revmhbrasilnoandroid3.library.operation.exceptions.OperationException;
import br.com.normerio.revmhbrasilnoandroid3.model.Folio;
import br.com.normerio.revmhbrasilnoandroid3.persistence.Persistable;
import br.com.normerio.revmhbrasilnoandroid3.persistence.PersistenceManager;
import br.com.normerio.revmhbrasilnoandroid3.utils.FileUtils;
import br.com.normerio.revmhbrasilnoandroid3.utils.concurrent.BackgroundExecutor;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * Persisted operation that archives a folio and resets it.
 */
@DatabaseTable
public class FolioArchive extends Operation<Void> implements Persistable {

    /**
     * Cached once per process; getDao creates it on first use through the static
     * PersistenceManager, which must already be injected or the call fails with a
     * NullPointerException.
     */
    private static Dao<FolioArchive, String> _dao = null;

    static public Dao<FolioArchive, String> getDao() throws SQLException {
        if (_dao == null) {
            _dao = _persistenceManager.createDao(FolioArchive.class);
        }
        return _dao;
    }

    /**
     * Stays false until setFolio runs or _getFolio first attempts a load; the same object also
     * serves as the lock for that load.
     */
    private AtomicBoolean _haveLoadedFolio = new AtomicBoolean(false);
    private final Object _persistenceLock = new Object();
    /**
     * One-way flag; once unpersist sets it, persist writes nothing.
     */
    private final AtomicBoolean _unpersisted = new AtomicBoolean(false);

    /**
     * Stored as a foreign key in the folioId column, so a row read back by ORMLite gives a Folio
     * carrying only its id until _getFolio reloads it.
     */
    @DatabaseField(columnName = "folioId",
            foreign = true)
    private Folio _folio;

    @Inject
    FileUtils _fileUtils;
    @Inject
    static PersistenceManager _persistenceManager;
    @Inject
    SettingsService _settingsService;
    @Inject
    AuthenticationProvider _authenticationProvider;
    @Inject
    LibraryModel _libraryModel;
    @Inject
    BackgroundExecutor _executor;
    @Inject
    DownloadManager _downloadManager;

    protected FolioArchive() {
        super(true);
    }

    @Override
    public void postConstruct() {
        // Resuming a paused operation here restarts work that was persisted in the PAUSED state.
        super.postConstruct();
        if (this.getState().equals(OperationState.PAUSED)) {
            this.resume();
        }
    }

    public void setFolio(final Folio folio) {
        this._folio = folio;
        // Marking the folio as loaded stops _getFolio from querying again and overwriting a folio
        // set in full.
        _haveLoadedFolio.set(true);
        this.setOwner(folio);

    }

    @Override
    public void persist() throws SQLException {
        // Skips writing after unpersist has run, so a late persist cannot re-create the deleted
        // row; the flag is read under the lock that unpersist sets it under.
        synchronized (_persistenceLock) {
            if (!_unpersisted.get()) {
                DpsLog.d(DpsLogCategory.DOWNLOAD, "now persisting FolioArchive w/id: %s and folio: %s", this.getId(), this._getFolio());
                FolioArchive.getDao().createOrUpdate(this);
            }
        }
    }

    @Override
    public void unpersist() throws SQLException {
        synchronized (_persistenceLock) {
            // getAndSet makes the delete run at most once, even when unpersist is called
            // repeatedly or from more than one thread.
            if (!_unpersisted.getAndSet(true)) {
                FolioArchive.getDao().delete(this);
            }
        }
    }

    protected Folio _getFolio() {
        synchronized (_haveLoadedFolio) {
            // The flag is set before the query, so a SQLException is logged and not retried; the
            // id-only folio is then returned.
            if (!_haveLoadedFolio.getAndSet(true)) {
                try {
                    this.setFolio(Folio.getDao().queryForId(this._folio.getLocalStorageId()));
                }
                catch (final SQLException e) {
                    DpsLog.e(DpsLogCategory.DOWNLOAD, "Database exception when getting folio, folioId = %s", this._folio.getLocalStorageId());
                }
            }
        }
        return this._folio;
    }

    @Override
    protected void doWork() throws Throwable {
        // The row is saved before any side effect, so the work is recorded even if a later step
        // throws.
        this.persist();

        this._downloadManager.informOfArchive(this._folio);
        // doWork reads _folio directly rather than through _getFolio.
        this._folio.reset(_key);

        if (_settingsService.isAdobeContentViewer()) {
            if (!_authenticationProvider.isAuthenticated()) {
                List<Folio> folios = new ArrayList<>();
                folios.add(this._folio);
                // The folio is removed from the library model first, then its own row is deleted,
                // and finally the updated model is saved.
                this._libraryModel.removeFolios(_key, folios);

                this._folio.unpersist();

                this._libraryModel.persist();
            }
        }
    }

    @Override
    protected void triggerCompletion(final boolean success) throws OperationException {
        super.triggerCompletion(success);
        // The row survives only when the run failed, the state is FAILED and the failure is not
        // terminal. For example, success false with state FAILED and a non-terminal failure keeps
        // it; any other combination deletes it.
        if (success || (this.getState() != OperationState.FAILED) || this.isFailureTerminal()) {
            try {
                this.unpersist();
            }
            catch (final SQLException e) {
                // A failed delete is logged and swallowed, so completion is not turned into an
                // exception.
                DpsLog.e(DpsLogCategory.DATABASE, e, "Failed to remove [%s] from the Database", this);
            }
        }
    }
}
