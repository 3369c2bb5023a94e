/*
 * Carries out ScheduleDao on schedule_table. Items are inserted one at a time or as a list through
 * a shared insertion adapter, and the whole table is cleared with a reusable compiled DELETE.
 * getScheduleItemList reads every row back into ScheduleItem objects. Each write runs in its own
 * transaction on the RoomDatabase given at construction, and every method first asserts that it is
 * not inside a suspending transaction.
 */
package com.syrabex.create.mvvm.database.scheduledatabase;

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
 * Room implementation of ScheduleDao on table schedule_table.
 */
@SuppressWarnings("unchecked")
public final class ScheduleDao_Impl implements ScheduleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ScheduleItem> __insertionAdapterOfScheduleItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllScheduleItems;

  public ScheduleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScheduleItem = new EntityInsertionAdapter<ScheduleItem>(__db) {
      @Override
      public String createQuery() {
        // ABORT (the default) fails on a duplicate id; ids are generated, so rows never clash.
        return "INSERT OR ABORT INTO `schedule_table` (`id`,`startTime`,`endTime`,`liveUrl`,`mediaUrl`,`title`,`guid`,`programType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleItem value) {
        stmt.bindLong(1, value.getId());
        bindLong(stmt, 2, value.getStartTime());
        bindLong(stmt, 3, value.getEndTime());
        bindString(stmt, 4, value.getLiveUrl());
        bindString(stmt, 5, value.getMediaUrl());
        bindString(stmt, 6, value.getTitle());
        bindString(stmt, 7, value.getGuid());
        bindString(stmt, 8, value.getProgramType());
      }
    };
    // Built once and reused: each deleteAllScheduleItems call acquires the compiled statement and
    // must release it afterwards.
    this.__preparedStmtOfDeleteAllScheduleItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM schedule_table";
      }
    };
  }

  /**
   * A nullable Long becomes SQL NULL, otherwise its value; the start and end times go through
   * here.
   */
  private static void bindLong(SupportSQLiteStatement stmt, int index, Long value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value);
    }
  }

  /**
   * The same for nullable strings: the URLs, title, guid and type.
   */
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(final ScheduleItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfScheduleItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<ScheduleItem> listScheduleItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction. If, say, the third of five items throws,
      // setTransactionSuccessful is skipped and none of the five remain. An empty list commits
      // nothing.
      __insertionAdapterOfScheduleItem.insert(listScheduleItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllScheduleItems() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, so it returns for
    // reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllScheduleItems.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllScheduleItems.release(_stmt);
    }
  }

  @Override
  public List<ScheduleItem> getScheduleItemList() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM schedule_table", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _startTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _endTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _liveUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "liveUrl");
      final int _mediaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaUrl");
      final int _title = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _guid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _programType = CursorUtil.getColumnIndexOrThrow(_cursor, "programType");
      // Sized from the row count. There is no ORDER BY, so the list follows whatever order SQLite
      // returns.
      final List<ScheduleItem> _result = new ArrayList<ScheduleItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Nullable columns map to null. The id is not a constructor parameter, so it is set after
        // the object is built.
        final ScheduleItem _item = new ScheduleItem(
            _cursor.isNull(_startTime) ? null : _cursor.getLong(_startTime),
            _cursor.isNull(_endTime) ? null : _cursor.getLong(_endTime),
            _cursor.isNull(_liveUrl) ? null : _cursor.getString(_liveUrl),
            _cursor.isNull(_mediaUrl) ? null : _cursor.getString(_mediaUrl),
            _cursor.isNull(_title) ? null : _cursor.getString(_title),
            _cursor.isNull(_guid) ? null : _cursor.getString(_guid),
            _cursor.isNull(_programType) ? null : _cursor.getString(_programType));
        _item.setId(_cursor.getInt(_id));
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
