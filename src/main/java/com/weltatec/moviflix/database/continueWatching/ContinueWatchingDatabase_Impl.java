package com.weltatec.moviflix.database.continueWatching;

import androidx.room.a1.g_2;
import androidx.room.b0;
import androidx.room.i0;
import androidx.room.s0;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ContinueWatchingDatabase_Impl extends ContinueWatchingDatabase{
    private volatile ContinueWatchingDao _continueWatchingDao;
    @Override
    public ContinueWatchingDao getDao() {
        // Double-checked creation: the volatile field lets the first read skip the lock once the
        // DAO exists, and the second check inside the lock stops two threads each building one.
        if (_continueWatchingDao != null) {
            return _continueWatchingDao;
        } else {
            synchronized(this) {
                if(_continueWatchingDao == null) {
                    _continueWatchingDao = new ContinueWatchingDao_Impl(this);
                }
                return _continueWatchingDao;
            }
        }
    }
    @Override
    protected i0 e() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new i0(this, _shadowTablesMap, _viewTables, "continue_watching");
    }

    @Override
    protected d.t.a.c_2 f(b0 config) {
        // The 3 passed here is the schema version; changing the table without changing it and the
        // identity hash makes the validation below fail.
        final s0 _openCallback = new s0(config, new s0.a_2(3) {
            @Override
            public void a(d.t.a.b_2 _db) {
                _db.A("CREATE TABLE IF NOT EXISTS `continue_watching` (`content_id` TEXT NOT NULL, `name` TEXT, `image_url` TEXT, `progress` REAL NOT NULL, `position` INTEGER NOT NULL, `stream_url` TEXT, `type` TEXT, `v_type` TEXT, PRIMARY KEY(`content_id`))");
                _db.A("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here must match the one passed with the callback, or the stored
                // database is treated as having a different schema.
                _db.A("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c24997d829055c1e4a1d4f0112e96ff0')");
            }

            @Override
            public void b(d.t.a.b_2 _db) {
                // Dropping the table loses every saved entry; the registered callbacks are told
                // after the drop.
                _db.A("DROP TABLE IF EXISTS `continue_watching`");
                if (ContinueWatchingDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = ContinueWatchingDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        ContinueWatchingDatabase_Impl.this.h.get(_i).b(_db);
                    }
                }
            }

            @Override
            protected void c(d.t.a.b_2 _db) {
                if (ContinueWatchingDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = ContinueWatchingDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        ContinueWatchingDatabase_Impl.this.h.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void d(d.t.a.b_2 _db) {
                // The open database is stored before callbacks run, so callbacks can already query
                // through this instance.
                ContinueWatchingDatabase_Impl.this.a = _db;
                ContinueWatchingDatabase_Impl.this.r(_db);
                if (ContinueWatchingDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = ContinueWatchingDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        ContinueWatchingDatabase_Impl.this.h.get(_i).c(_db);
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
                final HashMap<String, g_2.a_2> _columnsContinueWatching = new HashMap<String, g_2.a_2>(8);
                // The fourth argument marks the primary key position; only content_id is 1,
                // matching PRIMARY KEY(content_id) in the create statement.
                _columnsContinueWatching.put("content_id", new g_2.a_2("content_id", "TEXT", true, 1, null, 1));
                _columnsContinueWatching.put("name", new g_2.a_2("name", "TEXT", false, 0, null, 1));
                _columnsContinueWatching.put("image_url", new g_2.a_2("image_url", "TEXT", false, 0, null, 1));
                _columnsContinueWatching.put("progress", new g_2.a_2("progress", "REAL", true, 0, null, 1));
                _columnsContinueWatching.put("position", new g_2.a_2("position", "INTEGER", true, 0, null, 1));
                _columnsContinueWatching.put("stream_url", new g_2.a_2("stream_url", "TEXT", false, 0, null, 1));
                _columnsContinueWatching.put("type", new g_2.a_2("type", "TEXT", false, 0, null, 1));
                _columnsContinueWatching.put("v_type", new g_2.a_2("v_type", "TEXT", false, 0, null, 1));
                final HashSet<g_2.b_2> _foreignKeysContinueWatching = new HashSet<g_2.b_2>(0);
                final HashSet<g_2.d_2> _indicesContinueWatching = new HashSet<g_2.d_2>(0);
                final g_2 _infoContinueWatching = new g_2("continue_watching", _columnsContinueWatching, _foreignKeysContinueWatching, _indicesContinueWatching);
                final g_2 _existingContinueWatching = g_2.a(_db, "continue_watching");
                // Any mismatch between the expected schema and the table found on disk fails the
                // open with both descriptions, rather than reading a table of another shape.
                if (!_infoContinueWatching.equals(_existingContinueWatching)) {
                    return new s0.b_2(false, "continue_watching(com.weltatec.moviflix.database.continueWatching.ContinueWatchingModel).\n"
                            + " Expected:\n" + _infoContinueWatching + "\n"
                            + " Found:\n" + _existingContinueWatching);
                }
                return new s0.b_2(true, null);
            }
        }, "c24997d829055c1e4a1d4f0112e96ff0", "f1e8dddeaabaefbcfa9a3672dbb7c3cb");
        final d.t.a.c_2.b_2 _sqliteConfig = d.t.a.c_2.b_2.a(config.b).c(config.c).b(_openCallback).a();
        final d.t.a.c_2 _helper = config.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> l() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ContinueWatchingDao.class, ContinueWatchingDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
