/*
 * Implements HomeContentDatabase's Room wiring for its single table, home_content_table, whose
 * integer key home_content_id is followed by eight nullable TEXT columns. createOpenHelper
 * supplies the open-helper callbacks: creating that table and the master row holding the schema
 * identity hash, comparing the on-disk schema with the expected columns, and dropping the table
 * for destructive migration. On open it records the database and starts the invalidation tracker
 * built in createInvalidationTracker, which watches home_content_table. homeContentDao lazily
 * builds one HomeContentDaoImpl shared by all callers.
 */
package com.weltatec.moviflix.database.homeContent;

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
public final class HomeContentDatabase_Impl extends HomeContentDatabase {
  private volatile HomeContentDao _homeContentDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate version 1 is the schema version; a file at another version with no migration is
    // dropped and recreated under the destructive fallback in HomeContentDatabase.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only home_content_id is NOT NULL; the eight TEXT columns accept NULL, matching the false
        // not-null flags in onValidateSchema, and any divergence between the two fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `home_content_table` (`home_content_id` INTEGER NOT NULL, `slider` TEXT, `all_country` TEXT, `all_genre` TEXT, `featured_tv_channel` TEXT, `latest_movies` TEXT, `latest_tvseries` TEXT, `features_genre_and_movie` TEXT, `popular_stars` TEXT, PRIMARY KEY(`home_content_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash, which must equal the first hash passed to
        // RoomOpenHelper below or opening fails.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dd0477c2297331b08dacc76bf2d616c0')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity table is dropped; each registered callback then gets
        // onDestructiveMigration, since the cached home content is gone.
        _db.execSQL("DROP TABLE IF EXISTS `home_content_table`");
        if (HomeContentDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = HomeContentDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            HomeContentDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null, so each callback loop is guarded.
        if (HomeContentDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = HomeContentDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            HomeContentDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open handle and change tracking are set before callbacks run, so LiveData from
        // homeContentDao can refresh on changes made after this point.
        HomeContentDatabase_Impl.this.mDatabase = _db;
        HomeContentDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (HomeContentDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = HomeContentDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            HomeContentDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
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
        final HashMap<String, TableInfo.Column> _columnsHomeContentTable = new HashMap<String, TableInfo.Column>(9);
        // Arguments are name, SQL type, not-null flag and primary-key position; home_content_id is
        // the sole key at position 1.
        _columnsHomeContentTable.put("home_content_id", new TableInfo.Column("home_content_id", "INTEGER", true, 1, null, 1));
        // The eight content columns share one shape: TEXT, nullable, key position 0 meaning not
        // part of the primary key.
        _columnsHomeContentTable.put("slider", new TableInfo.Column("slider", "TEXT", false, 0, null, 1));
        _columnsHomeContentTable.put("all_country", new TableInfo.Column("all_country", "TEXT", false, 0, null, 1));
        _columnsHomeContentTable.put("all_genre", new TableInfo.Column("all_genre", "TEXT", false, 0, null, 1));
        _columnsHomeContentTable.put("featured_tv_channel", new TableInfo.Column("featured_tv_channel", "TEXT", false, 0, null, 1));
        _columnsHomeContentTable.put("latest_movies", new TableInfo.Column("latest_movies", "TEXT", false, 0, null, 1));
        _columnsHomeContentTable.put("latest_tvseries", new TableInfo.Column("latest_tvseries", "TEXT", false, 0, null, 1));
        _columnsHomeContentTable.put("features_genre_and_movie", new TableInfo.Column("features_genre_and_movie", "TEXT", false, 0, null, 1));
        _columnsHomeContentTable.put("popular_stars", new TableInfo.Column("popular_stars", "TEXT", false, 0, null, 1));
        // Empty sets mean the table is expected to have no foreign keys or indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeContentTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomeContentTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomeContentTable = new TableInfo("home_content_table", _columnsHomeContentTable, _foreignKeysHomeContentTable, _indicesHomeContentTable);
        // Reads the actual columns, keys and indices of home_content_table from the open file for
        // comparison.
        final TableInfo _existingHomeContentTable = TableInfo.read(_db, "home_content_table");
        // A mismatch returns a failure carrying both table descriptions, which Room reports when
        // opening; no repair is attempted.
        if (! _infoHomeContentTable.equals(_existingHomeContentTable)) {
          return new RoomOpenHelper.ValidationResult(false, "home_content_table(com.weltatec.moviflix.home.model.HomeData).\n"
                  + " Expected:\n" + _infoHomeContentTable + "\n"
                  + " Found:\n" + _existingHomeContentTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "dd0477c2297331b08dacc76bf2d616c0", "c1612b5c8b5ec8a158de25c3655550fd");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfig.name(config.name);
    _sqliteConfig.callback(_openCallback);
    return config.sqliteOpenHelperFactory.create(_sqliteConfig.build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views, so home_content_table is the only name tracked; a DAO query
    // must name it exactly for its LiveData to refresh.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "home_content_table");
  }

  @Override
  public void clearAllTables() {
    // Deleting rows blocks on disk, so calling from the main thread is rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `home_content_table`");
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
    // The converter list for the DAO is keyed by its interface, HomeContentDao, not by the
    // implementing class.
    _typeConvertersMap.put(HomeContentDao.class, HomeContentDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public HomeContentDao homeContentDao() {
    // Double-checked lazy creation: volatile lets the unlocked fast path see a fully built DAO,
    // and the second check under the lock stops two threads from each creating one.
    if (_homeContentDao != null) {
      return _homeContentDao;
    } else {
      synchronized(this) {
        if(_homeContentDao == null) {
          _homeContentDao = new HomeContentDaoImpl(this);
        }
        return _homeContentDao;
      }
    }
  }
}
