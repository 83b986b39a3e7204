package com.weltatec.moviflix.database.downlaod;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.a1.b_2;
import androidx.room.a1.c_2;
import androidx.room.d0;
import androidx.room.e0;
import androidx.room.q0;
import androidx.room.t0;
import androidx.room.x0;

import com.weltatec.moviflix.models.DownloadInfo;

import d.t.a.f_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDao_Impl implements DownloadDao {
  private final q0 __db;

  private final e0<DownloadInfo> __insertionAdapterOfDownloadInfo;

  private final d0<DownloadInfo> __deletionAdapterOfDownloadInfo;

  private final d0<DownloadInfo> __updateAdapterOfDownloadInfo;

  private final x0 __preparedStmtOfDeleteAll;

  public DownloadDao_Impl(q0 __db) {
    this.__db = __db;
    // Insert uses OR REPLACE, so inserting an existing download_id overwrites that row instead of
    // failing.
    this.__insertionAdapterOfDownloadInfo = new e0<DownloadInfo>(__db) {
      @Override
      public String d() {
        return "INSERT OR REPLACE INTO `download_table` (`download_id`,`file_name`,`percentage`) VALUES (?,?,?)";
      }

      @Override
      public void g(f_2 stmt, DownloadInfo value) {
        stmt.e0(1, value.getDownloadId());
        // A null file name is bound as SQL NULL, which the nullable file_name column accepts.
        if (value.getFileName() == null) {
          stmt.P0(2);
        } else {
          stmt.B(2, value.getFileName());
        }
        stmt.e0(3, value.getPercentage());
      }
    };
    this.__deletionAdapterOfDownloadInfo = new d0<DownloadInfo>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `download_table` WHERE `download_id` = ?";
      }

      @Override
      public void g(f_2 stmt, DownloadInfo value) {
        stmt.e0(1, value.getDownloadId());
      }
    };
    this.__updateAdapterOfDownloadInfo = new d0<DownloadInfo>(__db) {
      @Override
      public String d() {
        // The id is bound twice: once as the new value, once in WHERE; a row with no matching id
        // updates nothing.
        return "UPDATE OR ABORT `download_table` SET `download_id` = ?,`file_name` = ?,`percentage` = ? WHERE `download_id` = ?";
      }

      @Override
      public void g(f_2 stmt, DownloadInfo value) {
        stmt.e0(1, value.getDownloadId());
        if (value.getFileName() == null) {
          stmt.P0(2);
        } else {
          stmt.B(2, value.getFileName());
        }
        stmt.e0(3, value.getPercentage());
        stmt.e0(4, value.getDownloadId());
      }
    };
    this.__preparedStmtOfDeleteAll = new x0(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM download_table";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final DownloadInfo downloadInfo) {
    // Ensures this is not the main thread before starting the transaction.
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfDownloadInfo.h(downloadInfo);
      // Marks success; without it the finally block rolls the transaction back.
      __db.A();
    } finally {
      __db.g();
    }
  }

  @Override
  public void update(final DownloadInfo downloadInfo) {
    __db.b();
    __db.c();
    try {
      __updateAdapterOfDownloadInfo.h(downloadInfo);
      __db.A();
    } finally {
      __db.g();
    }
  }

  @Override
  public void delete(final DownloadInfo downloadInfo) {
    __db.b();
    __db.c();
    try {
      __deletionAdapterOfDownloadInfo.h(downloadInfo);
      __db.A();
    } finally {
      __db.g();
    }
  }

  @Override
  public void deleteAll() {
    __db.b();
    // Acquires a shared prepared statement; it must be released in finally so the next deleteAll
    // can reuse it.
    final f_2 _stmt = __preparedStmtOfDeleteAll.a();
    __db.c();
    try {
      _stmt.H();
      __db.A();
    } finally {
      __db.g();
      __preparedStmtOfDeleteAll.f(_stmt);
    }
  }

  @Override
  public LiveData<List<DownloadInfo>> getAllDownloads() {
    final String _sql = "SELECT * FROM download_table";
    final t0 _statement = t0.e(_sql, 0);
    // Observed query re-runs this Callable whenever download_table is invalidated.
    return __db.i().e(new String[]{"download_table"}, false, new Callable<List<DownloadInfo>>() {
      @Override
      public List<DownloadInfo> call() throws Exception {
        // Column indices are looked up by name, so the order of SELECT * columns does not matter.
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDownloadId = b_2.e(_cursor, "download_id");
          final int _cursorIndexOfFileName = b_2.e(_cursor, "file_name");
          final int _cursorIndexOfPercentage = b_2.e(_cursor, "percentage");
          // An empty table yields an empty list, never null.
          final List<DownloadInfo> _result = new ArrayList<DownloadInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadInfo _item;
            final long _tmpDownloadId;
            _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final int _tmpPercentage;
            _tmpPercentage = _cursor.getInt(_cursorIndexOfPercentage);
            _item = new DownloadInfo(_tmpDownloadId,_tmpFileName,_tmpPercentage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the query statement once the Callable is collected.
        _statement.i();
      }
    });
  }
}
