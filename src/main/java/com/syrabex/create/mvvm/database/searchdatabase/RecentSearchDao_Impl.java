/*
 * Carries out RecentSearchDao on recent_search_table. insert upserts one search keyed by
 * searchKey, and deleteAll clears the table with a reusable compiled DELETE.
 * getLimitedRecentSearchItems reads the newest rows up to a limit. Each write runs in its own
 * transaction, and all three methods assert that they are not inside a suspending transaction.
 */
package com.syrabex.create.mvvm.database.searchdatabase;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of RecentSearchDao on table recent_search_table.
 */
@SuppressWarnings("unchecked")
public final class RecentSearchDao_Impl implements RecentSearchDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecentSearchItem> __insertionAdapterOfRecentSearchItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RecentSearchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // searchKey is the primary key and the statement is INSERT OR REPLACE. Searching the same text
    // again therefore replaces its row, and the new updatedTime moves it to the front of the
    // newest-first list instead of adding a duplicate.
    this.__insertionAdapterOfRecentSearchItem = new EntityInsertionAdapter<RecentSearchItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `recent_search_table` (`searchKey`,`uid`,`type`,`updatedTime`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentSearchItem value) {
        // searchKey is bound with no null check, so it must be non-null; uid and type may be null.
        stmt.bindString(1, value.getSearchKey());
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        // updatedTime is a primitive long bound as is, matching the NOT NULL column.
        stmt.bindLong(4, value.getUpdatedTime());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM recent_search_table";
      }
    };
  }

  @Override
  public void insert(final RecentSearchItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentSearchItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the compiled DELETE is reused on
    // the next call even after a failure.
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
  public List<RecentSearchItem> getLimitedRecentSearchItems(final int limit) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recent_search_table ORDER BY updatedTime DESC LIMIT ?", 1);
    // The limit is bound as a parameter. With 8 rows, a limit of 5 returns the 5 largest
    // updatedTime values, 0 returns an empty list, and a negative value removes the bound in
    // SQLite.
    _statement.bindLong(1, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _searchKey = CursorUtil.getColumnIndexOrThrow(_cursor, "searchKey");
      final int _uid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _type = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _updatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      // Sized from the cursor's count, which is at most the limit.
      final List<RecentSearchItem> _result = new ArrayList<RecentSearchItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RecentSearchItem _item = new RecentSearchItem();
        _item.setSearchKey(_cursor.getString(_searchKey));
        _item.setUid(_cursor.isNull(_uid) ? null : _cursor.getString(_uid));
        _item.setType(_cursor.isNull(_type) ? null : _cursor.getString(_type));
        _item.setUpdatedTime(_cursor.getLong(_updatedTime));
        _result.add(_item);
      }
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
