package com.weltatec.moviflix.database.downlaod;

import androidx.room.a1.g_2;
import androidx.room.b0;
import androidx.room.i0;
import androidx.room.s0;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDatabase_Impl extends DownloadDatabase {
  private volatile DownloadDao _downloadDao;

  // Builds the SQLite open helper; the callback below creates, drops, validates and opens the
  // schema at version 1.
  @Override
  protected d.t.a.c_2 f(b0 config) {
    final s0 _openCallback = new s0(config, new s0.a_2(1) {
      @Override
      public void a(d.t.a.b_2 _db) {
        // Column types and nullability must match the validation map in g, or opening fails with
        // an Expected/Found mismatch.
        _db.A("CREATE TABLE IF NOT EXISTS `download_table` (`download_id` INTEGER NOT NULL, `file_name` TEXT, `percentage` INTEGER NOT NULL, PRIMARY KEY(`download_id`))");
        _db.A("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash, which is compared with the hash passed below to detect
        // a schema change.
        _db.A("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8cc3ff2831369f1ec17dcea08b99093a')");
      }

      @Override
      public void b(d.t.a.b_2 _db) {
        // Drops the table on a destructive reset, then notifies any registered callbacks.
        _db.A("DROP TABLE IF EXISTS `download_table`");
        if (DownloadDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = DownloadDatabase_Impl.this.h.size(); _i < _size; _i++) {
            DownloadDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(d.t.a.b_2 _db) {
        if (DownloadDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = DownloadDatabase_Impl.this.h.size(); _i < _size; _i++) {
            DownloadDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(d.t.a.b_2 _db) {
        // Stores the opened database before callbacks run, so they can already use it.
        DownloadDatabase_Impl.this.a = _db;
        DownloadDatabase_Impl.this.r(_db);
        if (DownloadDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = DownloadDatabase_Impl.this.h.size(); _i < _size; _i++) {
            DownloadDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(d.t.a.b_2 _db) {
      }

      @Override
      public void f(d.t.a.b_2 _db) {
        androidx.room.a1.c_2.a(_db);
      }

      @Override
      protected s0.b_2 g(d.t.a.b_2 _db) {
        // Expected schema: download_id is the primary key (position 1), file_name may be null,
        // percentage may not.
        final HashMap<String, g_2.a_2> _columnsDownloadTable = new HashMap<String, g_2.a_2>(3);
        _columnsDownloadTable.put("download_id", new g_2.a_2("download_id", "INTEGER", true, 1, null, 1));
        _columnsDownloadTable.put("file_name", new g_2.a_2("file_name", "TEXT", false, 0, null, 1));
        _columnsDownloadTable.put("percentage", new g_2.a_2("percentage", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysDownloadTable = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesDownloadTable = new HashSet<g_2.d_2>(0);
        final g_2 _infoDownloadTable = new g_2("download_table", _columnsDownloadTable, _foreignKeysDownloadTable, _indicesDownloadTable);
        final g_2 _existingDownloadTable = g_2.a(_db, "download_table");
        // Any difference between this and the on-disk table makes the open fail with the message
        // built here.
        if (! _infoDownloadTable.equals(_existingDownloadTable)) {
          return new s0.b_2(false, "download_table(com.weltatec.moviflix.models.DownloadInfo).\n"
                  + " Expected:\n" + _infoDownloadTable + "\n"
                  + " Found:\n" + _existingDownloadTable);
        }
        return new s0.b_2(true, null);
      }
    }, "8cc3ff2831369f1ec17dcea08b99093a", "d1ecc2db8429b3219cacc52407e31ce9");
    final d.t.a.c_2.b_2 _sqliteConfig = d.t.a.c_2.b_2.a(config.b);
    _sqliteConfig.c(config.c);
    _sqliteConfig.b(_openCallback);
    return config.a.a(_sqliteConfig.a());
  }

  @Override
  protected i0 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only download_table is tracked for invalidation, so LiveData queries on it re-run after
    // writes.
    return new i0(this, _shadowTablesMap, _viewTables, "download_table");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> l() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DownloadDao.class, DownloadDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public DownloadDao downloadDao() {
    // Double-checked lazy creation; the volatile field makes the unlocked read see a fully built
    // DAO.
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
