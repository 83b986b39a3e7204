/*
 * Implements the continue-watching DAO on a Room database over one table, continue_watching, keyed
 * by content_id. The constructor prepares one statement adapter for each single-item write
 * (insert, delete, update) and a shared statement that clears the table. Each write method wraps
 * its adapter call in its own transaction, so a failure rolls back and the transaction is still
 * closed. Reads go through getAll, which returns LiveData that Room's invalidation tracker
 * re-queries whenever the table changes. The order of values in each bind method must match the
 * placeholders in its SQL string, and the cursor reader maps the same eight columns back into a
 * model.
 */
package com.weltatec.moviflix.database.continueWatching;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContinueWatchingDao_Impl implements ContinueWatchingDao {
    // Owning database; it supplies the transactions, the statement handling and the invalidation
    // tracker that getAll relies on.
    private final RoomDatabase db;

    // Uses INSERT OR REPLACE, so inserting an item whose content_id already exists overwrites that
    // row instead of failing; insert therefore doubles as save-or-overwrite.
    private final EntityInsertionAdapter<ContinueWatchingModel> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<ContinueWatchingModel> deletionAdapter;

    private final EntityDeletionOrUpdateAdapter<ContinueWatchingModel> updateAdapter;

    private final SharedSQLiteStatement clearStatement;

    public ContinueWatchingDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<ContinueWatchingModel>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `continue_watching` (`content_id`,`name`,`image_url`,`progress`,`position`,`stream_url`,`type`,`v_type`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                          ContinueWatchingModel value) {
                // Placeholders 1 to 8 follow the column list above; a null content id is bound as
                // NULL, but the table declares content_id NOT NULL, so such a row cannot be
                // stored.
                if (value.getContentId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getContentId());
                }
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
                if (value.getImageUrl() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getImageUrl());
                }
                // Progress and position are primitives, so they are bound directly with no null
                // branch; the float progress is widened to double for the REAL column.
                stmt.bindDouble(4, value.getProgress());
                stmt.bindLong(5, value.getPosition());
                if (value.getStreamUrl() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getStreamUrl());
                }
                if (value.getType() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getType());
                }
                if (value.vType == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.vType);
                }
            }
        };
        // Deletes by primary key only: every other field of the passed item is ignored, and an id
        // that matches no row deletes nothing.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ContinueWatchingModel>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `continue_watching` WHERE `content_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                          ContinueWatchingModel value) {
                if (value.getContentId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getContentId());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ContinueWatchingModel>(db) {
            @Override
            public String createQuery() {
                // The id is bound twice: placeholder 1 rewrites content_id to the same value and
                // placeholder 9 selects the row, so update cannot move a row to a new id; if no
                // row has that id, zero rows change.
                return "UPDATE OR ABORT `continue_watching` SET `content_id` = ?,`name` = ?,`image_url` = ?,`progress` = ?,`position` = ?,`stream_url` = ?,`type` = ?,`v_type` = ? WHERE `content_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                          ContinueWatchingModel value) {
                if (value.getContentId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getContentId());
                }
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
                if (value.getImageUrl() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getImageUrl());
                }
                stmt.bindDouble(4, value.getProgress());
                stmt.bindLong(5, value.getPosition());
                if (value.getStreamUrl() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getStreamUrl());
                }
                if (value.getType() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getType());
                }
                if (value.vType == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.vType);
                }
                // Placeholder 9 is the WHERE key and must be the item's stored id for the update
                // to reach its row.
                if (value.getContentId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getContentId());
                }
            }
        };
        // Compiled once and reused across deleteAll calls through acquire and release.
        this.clearStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM continue_watching";
                return _query;
            }
        };
    }

    // No type converters are needed because all eight columns map directly to strings, a float and
    // a long.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteAll() {
        // Throws before any work if called inside a suspending transaction, where this blocking
        // call is not allowed.
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.clearStatement.acquire();
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // Released after endTransaction and also when execution throws, so the statement is
            // available to the next deleteAll.
            this.clearStatement.release(_stmt);
        }
    }

    @Override
    public void insert(ContinueWatchingModel item) {
        this.db.assertNotSuspendingTransaction();
        // Runs in its own transaction, so a bind or constraint failure rolls back and the finally
        // block still ends the transaction.
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(item);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public LiveData<List<ContinueWatchingModel>> getAll() {
        // There is no ORDER BY, so this query does not fix the order of the returned list.
        final String _sql = "SELECT * from continue_watching";
        // Zero bind arguments; this one query object is reused by every re-run of the callable
        // below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The LiveData watches only continue_watching and re-runs call whenever the tracker
        // reports a change there; false means the query is not wrapped in a transaction.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"continue_watching"}, false, new Callable<List<ContinueWatchingModel>>() {
            @Override
            public List<ContinueWatchingModel> call() throws Exception {
                final Cursor _cursor = androidx.room.util.DBUtil.query(ContinueWatchingDao_Impl.this.db, _statement, false, null);
                try {
                    // Column indexes are looked up by name once per run; a missing column throws
                    // rather than reading the wrong field.
                    final int _cursorIndexOfContentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
                    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfImageUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
                    final int _cursorIndexOfProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    final int _cursorIndexOfStreamUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stream_url");
                    final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfVType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "v_type");
                    // Sized to the row count; an empty table yields an empty list, not null.
                    final List<ContinueWatchingModel> _result = new ArrayList<ContinueWatchingModel>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final ContinueWatchingModel _item;
                        _item = new ContinueWatchingModel();
                        final String _tmpContentId;
                        if (_cursor.isNull(_cursorIndexOfContentId)) {
                            _tmpContentId = null;
                        } else {
                            _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                        }
                        _item.setContentId(_tmpContentId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _item.name = _tmpName;
                        final String _tmpImage_url;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImage_url = null;
                        } else {
                            _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        _item.setImageUrl(_tmpImage_url);
                        final float _tmpProgress;
                        // Progress and position are NOT NULL columns, so they are read without an
                        // isNull check.
                        _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
                        _item.setProgress(_tmpProgress);
                        final long _tmpPosition;
                        _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
                        _item.setPosition(_tmpPosition);
                        final String _tmpStream_url;
                        if (_cursor.isNull(_cursorIndexOfStreamUrl)) {
                            _tmpStream_url = null;
                        } else {
                            _tmpStream_url = _cursor.getString(_cursorIndexOfStreamUrl);
                        }
                        _item.setStreamUrl(_tmpStream_url);
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        _item.setType(_tmpType);
                        final String _tmpV_type;
                        if (_cursor.isNull(_cursorIndexOfVType)) {
                            _tmpV_type = null;
                        } else {
                            _tmpV_type = _cursor.getString(_cursorIndexOfVType);
                        }
                        _item.vType = _tmpV_type;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed even if mapping throws, so no re-run leaves a cursor open.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query object is released only when this callable is discarded, because every
                // LiveData refresh reuses it.
                _statement.release();
            }
        });
    }

    @Override
    public void update(ContinueWatchingModel item) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // handle binds the item and runs the UPDATE keyed by content_id inside this method's
            // transaction.
            this.updateAdapter.handle(item);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void delete(ContinueWatchingModel item) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // handle binds only the content id and runs the DELETE inside this method's
            // transaction.
            this.deletionAdapter.handle(item);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
