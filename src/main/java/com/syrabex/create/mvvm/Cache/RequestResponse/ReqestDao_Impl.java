/*
 * Carries out ReqestDao against request_caching. The insertion adapter built in the constructor
 * turns each RequestEntity into an INSERT OR REPLACE row, passing the response through
 * ResponseFilterConverter to text. findByUrl reads a row back through the reverse conversion. Both
 * methods use the RoomDatabase given at construction, and each first asserts that it is not inside
 * a suspending transaction.
 */
package com.syrabex.create.mvvm.Cache.RequestResponse;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrabex.create.mvvm.Cache.TypeConverter.ResponseFilterConverter;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of ReqestDao on table request_caching.
 */
@SuppressWarnings("unchecked")
public final class ReqestDao_Impl implements ReqestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RequestEntity> __insertionAdapterOfRequestEntity;

  public ReqestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles its statement once and binds each entity in turn. A url already in the
    // table replaces that row, so storing the same URL twice keeps only the later response and
    // timestamp.
    this.__insertionAdapterOfRequestEntity = new EntityInsertionAdapter<RequestEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `request_caching` (`url`,`response`,`timestamp`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RequestEntity value) {
        // The url is bound without a null check, so it must be set; the entity's default of an
        // empty string meets this.
        stmt.bindString(1, value.getUrl());
        final String _tmp = ResponseFilterConverter.listToString(value.getResponse());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTimestamp());
        }
      }
    };
  }

  @Override
  public void insertAll(final RequestEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in one transaction: if one insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back the whole batch.
      __insertionAdapterOfRequestEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public RequestEntity findByUrl(final String url) {
    final String _sql = "SELECT * FROM request_caching WHERE url = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null url binds NULL, and url = NULL never matches in SQL, so findByUrl(null) returns null.
    if (url == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "response");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final RequestEntity _result = new RequestEntity();
      _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
      _result.setResponse(ResponseFilterConverter.stringToList(_cursor.isNull(_cursorIndexOfResponse) ? null : _cursor.getString(_cursorIndexOfResponse)));
      _result.setTimestamp(_cursor.isNull(_cursorIndexOfTimestamp) ? null : _cursor.getString(_cursorIndexOfTimestamp));
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
