/*
 * Concrete Room database for the continue-watching table. It lazily builds one DAO and registers
 * the table with an invalidation tracker so that LiveData queries refresh. It also supplies an
 * open helper whose delegate creates, drops, opens and validates the schema at version 3. On open,
 * the stored identity hash and the actual table layout are checked against what this class
 * expects, and a mismatch stops the open unless a migration or the destructive fallback applies.
 * clearAllTables empties the table and then compacts the file.
 */
package com.weltatec.moviflix.database.continueWatching;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ContinueWatchingDatabase_Impl extends ContinueWatchingDatabase{
    /**
     * Volatile so that the unsynchronized first check in getDao sees a fully built DAO published
     * by another thread.
     */
    private volatile ContinueWatchingDao _continueWatchingDao;
    @Override
    public ContinueWatchingDao getDao() {
        if (_continueWatchingDao != null) {
            return _continueWatchingDao;
        } else {
            // The second check inside the lock keeps two racing threads from each creating a DAO.
            synchronized(this) {
                if(_continueWatchingDao == null) {
                    _continueWatchingDao = new ContinueWatchingDao_Impl(this);
                }
                return _continueWatchingDao;
            }
        }
    }
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only continue_watching is tracked; no shadow tables or views feed into it, so both maps
        // are empty.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "continue_watching");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread because the delete, checkpoint and VACUUM below block on disk
        // I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `continue_watching`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends: the checkpoint flushes the write-ahead log, and
            // VACUUM, which SQLite cannot run inside a transaction, is skipped while an outer
            // transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 3 is the schema version; raising it without a migration triggers the destructive
        // fallback set in the database builder.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `continue_watching` (`content_id` TEXT NOT NULL, `name` TEXT, `image_url` TEXT, `progress` REAL NOT NULL, `position` INTEGER NOT NULL, `stream_url` TEXT, `type` TEXT, `v_type` TEXT, PRIMARY KEY(`content_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash in a fixed row so that the next open can compare it
                // with this class's expected schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c24997d829055c1e4a1d4f0112e96ff0')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops the table and then tells each registered callback that a destructive
                // migration happened; the table is rebuilt by createAllTables.
                _db.execSQL("DROP TABLE IF EXISTS `continue_watching`");
                if (ContinueWatchingDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = ContinueWatchingDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ContinueWatchingDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (ContinueWatchingDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = ContinueWatchingDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ContinueWatchingDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle and invalidation tracker are set before user callbacks run, so those
                // callbacks can already query and observe.
                ContinueWatchingDatabase_Impl.this.mDatabase = _db;
                ContinueWatchingDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (ContinueWatchingDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = ContinueWatchingDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ContinueWatchingDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column gives the name, SQL type, NOT NULL flag and primary-key position:
                // only content_id has position 1, and it, progress and position are NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsContinueWatching = new HashMap<String, TableInfo.Column>(8);
                _columnsContinueWatching.put("content_id", new TableInfo.Column("content_id", "TEXT", true, 1, null, 1));
                _columnsContinueWatching.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsContinueWatching.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
                _columnsContinueWatching.put("progress", new TableInfo.Column("progress", "REAL", true, 0, null, 1));
                _columnsContinueWatching.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                _columnsContinueWatching.put("stream_url", new TableInfo.Column("stream_url", "TEXT", false, 0, null, 1));
                _columnsContinueWatching.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                _columnsContinueWatching.put("v_type", new TableInfo.Column("v_type", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysContinueWatching = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesContinueWatching = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoContinueWatching = new TableInfo("continue_watching", _columnsContinueWatching, _foreignKeysContinueWatching, _indicesContinueWatching);
                // Reads the table as it exists on disk; any difference in columns, types,
                // nullability, keys or indexes fails validation, with both layouts in the message.
                final TableInfo _existingContinueWatching = TableInfo.read(_db, "continue_watching");
                if (!_infoContinueWatching.equals(_existingContinueWatching)) {
                    return new RoomOpenHelper.ValidationResult(false, "continue_watching(com.weltatec.moviflix.database.continueWatching.ContinueWatchingModel).\n"
                            + " Expected:\n" + _infoContinueWatching + "\n"
                            + " Found:\n" + _existingContinueWatching);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c24997d829055c1e4a1d4f0112e96ff0", "f1e8dddeaabaefbcfa9a3672dbb7c3cb");
        // Builds the platform helper with the database name from config, and the callback above
        // drives create, upgrade and open.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Maps the DAO to its empty converter list, so Room expects no provided type converters
        // for this database.
        _typeConvertersMap.put(ContinueWatchingDao.class, ContinueWatchingDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
