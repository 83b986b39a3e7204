/*
 * Caches the home screen payload in the SQLite table home_content_table, with one TEXT column per
 * section and the status code in home_content_id. Writes turn each section of a HomeData into JSON
 * through its converter and bind it in the column order of the SQL. Reads parse each column back
 * through the same converter and set it on a new HomeData. Every statement here is prepared on the
 * one RoomDatabase passed in. The read is exposed as LiveData that reruns its query whenever this
 * table changes, so callers observe it instead of polling.
 */
package com.weltatec.moviflix.database.homeContent;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.weltatec.moviflix.database.homeContent.converters.CountryListConverter;
import com.weltatec.moviflix.database.homeContent.converters.FeatureListConverter;
import com.weltatec.moviflix.database.homeContent.converters.GenreListConverter;
import com.weltatec.moviflix.database.homeContent.converters.MovieListConverter;
import com.weltatec.moviflix.database.homeContent.converters.SliderConverter;
import com.weltatec.moviflix.database.homeContent.converters.StarListConverter;
import com.weltatec.moviflix.database.homeContent.converters.TvChannelListConverter;
import com.weltatec.moviflix.database.homeContent.converters.TvSeriesListConverter;
import com.weltatec.moviflix.home.model.Country;
import com.weltatec.moviflix.home.model.Genre;
import com.weltatec.moviflix.home.model.GenreSection;
import com.weltatec.moviflix.home.model.HomeData;
import com.weltatec.moviflix.home.model.LiveTvChannel;
import com.weltatec.moviflix.home.model.Movie;
import com.weltatec.moviflix.home.model.Slider;
import com.weltatec.moviflix.home.model.Star;
import com.weltatec.moviflix.home.model.TvSeries;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class HomeContentDaoImpl implements HomeContentDao {
  /**
   * Database that every adapter and statement below is compiled against; insert and the LiveData
   * query also use it for transactions and invalidation tracking.
   */
  private final RoomDatabase __db;

  /**
   * Binds a HomeData to the INSERT below and is reused for each insert call.
   */
  private final EntityInsertionAdapter<HomeData> __insertionAdapterOfHomeData;

  private final EntityDeletionOrUpdateAdapter<HomeData> __updateAdapterOfHomeData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HomeContentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeData = new EntityInsertionAdapter<HomeData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing key overwrite it instead of failing
        // the insert. The nine placeholders map in order to the nine listed columns, and bind must
        // fill them in that same order.
        return "INSERT OR REPLACE INTO `home_content_table` (`home_content_id`,`slider`,`all_country`,`all_genre`,`featured_tv_channel`,`latest_movies`,`latest_tvseries`,`features_genre_and_movie`,`popular_stars`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeData value) {
        // The int status code fills home_content_id, which is also the column the UPDATE below
        // matches rows on.
        stmt.bindLong(1, value.getStatusCode());
        final String _tmp;
        // Each section is turned into JSON text by its own converter and bound to its slot: slider
        // 2, all_country 3, all_genre 4, featured_tv_channel 5, latest_movies 6, latest_tvseries
        // 7, features_genre_and_movie 8, popular_stars 9.
        _tmp = SliderConverter.toJson(value.getSlider());
        // A null converter result is stored as SQL NULL, which the read path turns back into a
        // null field.
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = CountryListConverter.toJson(value.getAllCountry());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = GenreListConverter.toJson(value.getAllGenre());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = TvChannelListConverter.toJson(value.getFeaturedTvChannel());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = MovieListConverter.toJson(value.getLatestMovies());
        if (_tmp_4 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = TvSeriesListConverter.toJson(value.getLatestTvseries());
        if (_tmp_5 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = FeatureListConverter.toJson(value.getFeaturesGenreAndMovie());
        if (_tmp_6 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = StarListConverter.toJson(value.getPopularStars());
        if (_tmp_7 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_7);
        }
      }
    };
    // Binds a HomeData to the UPDATE below, using the same converters and slot order as the insert
    // adapter.
    this.__updateAdapterOfHomeData = new EntityDeletionOrUpdateAdapter<HomeData>(__db) {
      @Override
      public String createQuery() {
        // Ten placeholders: the first nine set every column and the tenth picks the row by
        // home_content_id. OR ABORT means a constraint violation cancels this statement and
        // reports an error instead of replacing a row.
        return "UPDATE OR ABORT `home_content_table` SET `home_content_id` = ?,`slider` = ?,`all_country` = ?,`all_genre` = ?,`featured_tv_channel` = ?,`latest_movies` = ?,`latest_tvseries` = ?,`features_genre_and_movie` = ?,`popular_stars` = ? WHERE `home_content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeData value) {
        stmt.bindLong(1, value.getStatusCode());
        final String _tmp;
        _tmp = SliderConverter.toJson(value.getSlider());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = CountryListConverter.toJson(value.getAllCountry());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = GenreListConverter.toJson(value.getAllGenre());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = TvChannelListConverter.toJson(value.getFeaturedTvChannel());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = MovieListConverter.toJson(value.getLatestMovies());
        if (_tmp_4 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = TvSeriesListConverter.toJson(value.getLatestTvseries());
        if (_tmp_5 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = FeatureListConverter.toJson(value.getFeaturesGenreAndMovie());
        if (_tmp_6 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = StarListConverter.toJson(value.getPopularStars());
        if (_tmp_7 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_7);
        }
        // The same status code goes to slot 1 and slot 10, so the matched row is the one already
        // holding that code and its key is rewritten to the same value; a code with no row updates
        // nothing.
        stmt.bindLong(10, value.getStatusCode());
      }
    };
    // Empties the whole table; as a shared statement it is compiled once and reused across calls.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM home_content_table";
        return _query;
      }
    };
  }

  /**
   * No converters have to be supplied to the database builder, because the converter classes are
   * called directly as static methods.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final HomeData model) {
    __db.assertNotSuspendingTransaction();
    // The write runs in a transaction, and setTransactionSuccessful is reached only when the
    // insert returns normally. If binding or the insert throws, endTransaction in finally rolls
    // the change back and still closes the transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHomeData.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<HomeData> getHomeContent() {
    final String _sql = "SELECT * FROM home_content_table";
    // Zero bind arguments; this pooled query object is reused by every rerun of the Callable until
    // finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches home_content_table: each write to it invalidates the LiveData, which then reruns
    // call() on a background executor while it has active observers. The false argument means the
    // query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"home_content_table"}, false, new Callable<HomeData>() {
      @Override
      public HomeData call() throws Exception {
        // The false argument skips copying the cursor, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the order in which SELECT * returns them does not
          // matter; a missing column throws IllegalArgumentException instead of reading the wrong
          // data.
          final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "home_content_id");
          final int _cursorIndexOfSlider = CursorUtil.getColumnIndexOrThrow(_cursor, "slider");
          final int _cursorIndexOfAllCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "all_country");
          final int _cursorIndexOfAllGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "all_genre");
          final int _cursorIndexOfFeaturedTvChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "featured_tv_channel");
          final int _cursorIndexOfLatestMovies = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_movies");
          final int _cursorIndexOfLatestTvseries = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_tvseries");
          final int _cursorIndexOfFeaturesGenreAndMovie = CursorUtil.getColumnIndexOrThrow(_cursor, "features_genre_and_movie");
          final int _cursorIndexOfPopularStars = CursorUtil.getColumnIndexOrThrow(_cursor, "popular_stars");
          final HomeData _result;
          // Only the first row is read, even if the table holds more. An empty table, as before
          // the first insert, makes the LiveData emit null, so observers must handle null.
          if(_cursor.moveToFirst()) {
            _result = new HomeData();
            // home_content_id goes back into the status code field.
            _result.setStatusCode(_cursor.getInt(_cursorIndexOfStatusCode));
            final Slider _tmpSlider;
            final String _tmp;
            // SQL NULL becomes a null string, which the converter passes to Gson to get a null
            // Slider. Each column below follows the same pattern with its own converter; for
            // example, stored text [] in all_country reads back as an empty Country list.
            if (_cursor.isNull(_cursorIndexOfSlider)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSlider);
            }
            _tmpSlider = SliderConverter.fromJson(_tmp);
            _result.setSlider(_tmpSlider);
            final List<Country> _tmpAllCountry;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAllCountry)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAllCountry);
            }
            _tmpAllCountry = CountryListConverter.fromJson(_tmp_1);
            _result.setAllCountry(_tmpAllCountry);
            final List<Genre> _tmpAllGenre;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAllGenre)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAllGenre);
            }
            _tmpAllGenre = GenreListConverter.fromJson(_tmp_2);
            _result.setAllGenre(_tmpAllGenre);
            final List<LiveTvChannel> _tmpFeaturedTvChannel;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfFeaturedTvChannel)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfFeaturedTvChannel);
            }
            _tmpFeaturedTvChannel = TvChannelListConverter.fromJson(_tmp_3);
            _result.setFeaturedTvChannel(_tmpFeaturedTvChannel);
            final List<Movie> _tmpLatestMovies;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLatestMovies)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfLatestMovies);
            }
            _tmpLatestMovies = MovieListConverter.fromJson(_tmp_4);
            _result.setLatestMovies(_tmpLatestMovies);
            final List<TvSeries> _tmpLatestTvseries;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLatestTvseries)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfLatestTvseries);
            }
            _tmpLatestTvseries = TvSeriesListConverter.fromJson(_tmp_5);
            _result.setLatestTvseries(_tmpLatestTvseries);
            final List<GenreSection> _tmpFeaturesGenreAndMovie;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfFeaturesGenreAndMovie)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfFeaturesGenreAndMovie);
            }
            _tmpFeaturesGenreAndMovie = FeatureListConverter.fromJson(_tmp_6);
            _result.setFeaturesGenreAndMovie(_tmpFeaturesGenreAndMovie);
            final List<Star> _tmpPopularStars;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfPopularStars)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfPopularStars);
            }
            _tmpPopularStars = StarListConverter.fromJson(_tmp_7);
            _result.setPopularStars(_tmpPopularStars);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally so a converter or column lookup that throws does not leak the
          // cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this Callable is garbage collected, because the
        // LiveData may rerun call() with the same statement any number of times.
        _statement.release();
      }
    });
  }
}
