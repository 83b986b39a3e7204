package com.weltatec.moviflix.database.homeContent;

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
public final class HomeContentDatabase_Impl extends HomeContentDatabase {
  private volatile HomeContentDao _homeContentDao;

  @Override
  protected d.t.a.c_2 f(b0 config) {
    final s0 _openCallback = new s0(config, new s0.a_2(1) {
      @Override
      public void a(d.t.a.b_2 _db) {
        // Each home section is held in one TEXT column per row, keyed by home_content_id.
        _db.A("CREATE TABLE IF NOT EXISTS `home_content_table` (`home_content_id` INTEGER NOT NULL, `slider` TEXT, `all_country` TEXT, `all_genre` TEXT, `featured_tv_channel` TEXT, `latest_movies` TEXT, `latest_tvseries` TEXT, `features_genre_and_movie` TEXT, `popular_stars` TEXT, PRIMARY KEY(`home_content_id`))");
        _db.A("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash that later opens compare against to detect schema changes.
        _db.A("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dd0477c2297331b08dacc76bf2d616c0')");
      }

      @Override
      public void b(d.t.a.b_2 _db) {
        // Destructive reset drops the table, then informs registered callbacks.
        _db.A("DROP TABLE IF EXISTS `home_content_table`");
        if (HomeContentDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = HomeContentDatabase_Impl.this.h.size(); _i < _size; _i++) {
            HomeContentDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(d.t.a.b_2 _db) {
        if (HomeContentDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = HomeContentDatabase_Impl.this.h.size(); _i < _size; _i++) {
            HomeContentDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(d.t.a.b_2 _db) {
        // Sets the open database before running open callbacks that may query it.
        HomeContentDatabase_Impl.this.a = _db;
        HomeContentDatabase_Impl.this.r(_db);
        if (HomeContentDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = HomeContentDatabase_Impl.this.h.size(); _i < _size; _i++) {
            HomeContentDatabase_Impl.this.h.get(_i).c(_db);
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
        // Expected schema: only home_content_id is not null and is the primary key; all nine
        // columns must match the CREATE statement.
        final HashMap<String, g_2.a_2> _columnsHomeContentTable = new HashMap<String, g_2.a_2>(9);
        _columnsHomeContentTable.put("home_content_id", new g_2.a_2("home_content_id", "INTEGER", true, 1, null, 1));
        _columnsHomeContentTable.put("slider", new g_2.a_2("slider", "TEXT", false, 0, null, 1));
        _columnsHomeContentTable.put("all_country", new g_2.a_2("all_country", "TEXT", false, 0, null, 1));
        _columnsHomeContentTable.put("all_genre", new g_2.a_2("all_genre", "TEXT", false, 0, null, 1));
        _columnsHomeContentTable.put("featured_tv_channel", new g_2.a_2("featured_tv_channel", "TEXT", false, 0, null, 1));
        _columnsHomeContentTable.put("latest_movies", new g_2.a_2("latest_movies", "TEXT", false, 0, null, 1));
        _columnsHomeContentTable.put("latest_tvseries", new g_2.a_2("latest_tvseries", "TEXT", false, 0, null, 1));
        _columnsHomeContentTable.put("features_genre_and_movie", new g_2.a_2("features_genre_and_movie", "TEXT", false, 0, null, 1));
        _columnsHomeContentTable.put("popular_stars", new g_2.a_2("popular_stars", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysHomeContentTable = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesHomeContentTable = new HashSet<g_2.d_2>(0);
        final g_2 _infoHomeContentTable = new g_2("home_content_table", _columnsHomeContentTable, _foreignKeysHomeContentTable, _indicesHomeContentTable);
        final g_2 _existingHomeContentTable = g_2.a(_db, "home_content_table");
        // A mismatch with the on-disk table fails the open and reports both schemas.
        if (! _infoHomeContentTable.equals(_existingHomeContentTable)) {
          return new s0.b_2(false, "home_content_table(com.weltatec.moviflix.models.home_content.HomeContent).\n"
                  + " Expected:\n" + _infoHomeContentTable + "\n"
                  + " Found:\n" + _existingHomeContentTable);
        }
        return new s0.b_2(true, null);
      }
    }, "dd0477c2297331b08dacc76bf2d616c0", "c1612b5c8b5ec8a158de25c3655550fd");
    final d.t.a.c_2.b_2 _sqliteConfig = d.t.a.c_2.b_2.a(config.b);
    _sqliteConfig.c(config.c);
    _sqliteConfig.b(_openCallback);
    return config.a.a(_sqliteConfig.a());
  }

  @Override
  protected i0 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Invalidation tracks home_content_table so getHomeContent LiveData refreshes after insert.
    return new i0(this, _shadowTablesMap, _viewTables, "home_content_table");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> l() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HomeContentDao.class, HomeContentDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public HomeContentDao homeContentDao() {
    // Lazy, thread-safe creation of the DAO via double-checked locking on the volatile field.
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
