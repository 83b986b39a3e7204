/*
 * Implements DownloadDatabase's Room wiring for its single table, download_table. createOpenHelper
 * supplies the callbacks Room's open helper invokes: creating the table and the master row that
 * stores the schema identity hash, comparing the on-disk schema with the expected columns, and
 * dropping the table for destructive migration. On open it records the database and starts the
 * invalidation tracker, which createInvalidationTracker sets to watch download_table so DAO
 * LiveData queries refresh. downloadDao lazily creates one DownloadDao_Impl shared by all callers.
 */
package com.weltatec.moviflix.database.downlaod;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDatabase_Impl extends DownloadDatabase {
  private volatile DownloadDao _downloadDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate version 1 is the schema version; opening a file at another version with no
    // migration leads, under the destructive fallback in DownloadDatabase, to dropAllTables
    // followed by createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and nullability must match the validation map in onValidateSchema, or opening
        // fails with an Expected/Found mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download_table` (`download_id` INTEGER NOT NULL, `file_name` TEXT, `percentage` INTEGER NOT NULL, PRIMARY KEY(`download_id`))");
        // Room's bookkeeping table; row 42 holds the identity hash, which must equal the first
        // hash passed to RoomOpenHelper below or opening fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8cc3ff2831369f1ec17dcea08b99093a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity table is dropped; each registered callback is then told through
        // onDestructiveMigration that stored rows were lost.
        _db.execSQL("DROP TABLE IF EXISTS `download_table`");
        if (DownloadDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DownloadDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DownloadDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null, so each callback loop is guarded.
        if (DownloadDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DownloadDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DownloadDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open handle and change tracking are set up before callbacks are notified, so
        // callbacks see an initialized database.
        DownloadDatabase_Impl.this.mDatabase = _db;
        DownloadDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (DownloadDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DownloadDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DownloadDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before a migration; this schema defines no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsDownloadTable = new HashMap<String, TableInfo.Column>(3);
        // Arguments are name, SQL type, not-null flag and primary-key position; download_id is the
        // sole key column at position 1, and the others use 0 for not part of the key.
        _columnsDownloadTable.put("download_id", new TableInfo.Column("download_id", "INTEGER", true, 1, null, 1));
        _columnsDownloadTable.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, 1));
        _columnsDownloadTable.put("percentage", new TableInfo.Column("percentage", "INTEGER", true, 0, null, 1));
        // Empty sets mean the table is expected to have no foreign keys or indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadTable = new TableInfo("download_table", _columnsDownloadTable, _foreignKeysDownloadTable, _indicesDownloadTable);
        final TableInfo _existingDownloadTable = TableInfo.read(_db, "download_table");
        // A mismatch returns a failure carrying both table descriptions, which Room reports when
        // opening; no repair is attempted.
        if (! _infoDownloadTable.equals(_existingDownloadTable)) {
          return new RoomOpenHelper.ValidationResult(false, "download_table(com.weltatec.moviflix.models.DownloadInfo).\n"
                  + " Expected:\n" + _infoDownloadTable + "\n"
                  + " Found:\n" + _existingDownloadTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8cc3ff2831369f1ec17dcea08b99093a", "d1ecc2db8429b3219cacc52407e31ce9");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfig.name(config.name);
    _sqliteConfig.callback(_openCallback);
    return config.sqliteOpenHelperFactory.create(_sqliteConfig.build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views, so download_table is the only name tracked; DAO queries must
    // name it exactly for their LiveData to refresh.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "download_table");
  }

  @Override
  public void clearAllTables() {
    // Deleting rows blocks on disk, so calling from the main thread is rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `download_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, a full WAL checkpoint and VACUUM reclaim file space; VACUUM is
      // skipped while an outer transaction is open because SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the DAO with its empty converter list, so Room's required-converter check finds
    // nothing to supply.
    _typeConvertersMap.put(DownloadDao.class, DownloadDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public DownloadDao downloadDao() {
    // Double-checked lazy creation: volatile lets the unlocked fast path see a fully built DAO,
    // and the second check under the lock stops two threads from each creating one.
    if (_downloadDao != null) {
      return _downloadDao;
    } else {
      synchronized(this) {
        if(_downloadDao == null) {
          _downloadDao = new DownloadDao_Impl(this);
        }
        return _downloadDao;
      }
    }
  }
}
