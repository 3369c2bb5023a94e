/*
 * Runs ContentfulCacheDao's three operations on the contentful_caching table of the given
 * database. Inserts and the delete each run in their own transaction. The delete reuses one
 * prepared statement. Reads map each cursor row back to a ContentfulCache, turning the stored text
 * into the part through ContentFulCacheFilterConverter.
 */
package com.syrabex.create.mvvm.Cache.RequestResponse;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrabex.create.mvvm.Cache.TypeConverter.ContentFulCacheFilterConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of ContentfulCacheDao on table contentful_caching.
 */
@SuppressWarnings("unchecked")
public final class ContentfulCacheDao_Impl implements ContentfulCacheDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContentfulCache> __insertionAdapterOfContentfulCache;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContentfulCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds a ContentfulCache to the three columns in the order id, response, responseString;
    // INSERT OR REPLACE overwrites a row with the same id.
    this.__insertionAdapterOfContentfulCache = new EntityInsertionAdapter<ContentfulCache>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `contentful_caching` (`id`,`response`,`responseString`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContentfulCache value) {
        // The id is bound without a null check because the entity keeps it non-null.
        stmt.bindString(1, value.getId());
        // A null from the converter is stored as SQL NULL, and reading a NULL passes null back to
        // stringToList.
        final String _tmp = ContentFulCacheFilterConverter.listToString(value.getResponse());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getResponseString() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getResponseString());
        }
      }
    };
    // One shared statement, taken with acquire and given back with release on every call, so it is
    // compiled once.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM contentful_caching";
      }
    };
  }

  @Override
  public void insertAll(final ContentfulCache... parts) {
    // Throws if called inside a suspending Room transaction, which these blocking calls must not
    // join.
    __db.assertNotSuspendingTransaction();
    // All the given parts are written in one transaction: if any insert throws,
    // setTransactionSuccessful is skipped and none of them stay.
    __db.beginTransaction();
    try {
      __insertionAdapterOfContentfulCache.insert(parts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is released in finally, after the transaction ends, so it is handed back even
    // when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<ContentfulCache> getAllResponse() {
    // The cast sorts ids as numbers: ids "1", "2" and "10" come back in the order 1, 2, 10,
    // whereas a text sort gives 1, 10, 2.
    final String _sql = "SELECT * FROM contentful_caching ORDER BY CAST(id AS INTEGER)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "response");
      final int _cursorIndexOfResponseString = CursorUtil.getColumnIndexOrThrow(_cursor, "responseString");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<ContentfulCache> _result = new ArrayList<ContentfulCache>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ContentfulCache _item = new ContentfulCache();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setResponse(ContentFulCacheFilterConverter.stringToList(_cursor.isNull(_cursorIndexOfResponse) ? null : _cursor.getString(_cursorIndexOfResponse)));
        _item.setResponseString(_cursor.isNull(_cursorIndexOfResponseString) ? null : _cursor.getString(_cursorIndexOfResponseString));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released in finally, even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
