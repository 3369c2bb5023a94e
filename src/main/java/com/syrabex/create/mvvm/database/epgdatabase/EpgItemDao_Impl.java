/*
 * Persists EPG items in the SQLite table epg_table through Room and reads them back as EpgItem
 * objects. The constructor compiles the SQL for each write once: an insert-or-replace of all 26
 * columns, a delete and an update keyed on uid, and two reusable deletes keyed on uid or on
 * timeInMillis. Each public write method asserts it is not inside a suspending transaction, opens
 * a transaction, runs one of those statements and commits only if no exception was thrown. The two
 * readers run SELECT queries and map each cursor row to a new EpgItem column by column. The image
 * list goes through the shared EpgImageConverter in both directions as a single text column.
 */
package com.syrabex.create.mvvm.database.epgdatabase;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrabex.create.mvvm.database.typeconverter.EpgImageConverter;
import com.syrabex.epg.model.network.Image;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the EpgItemDao operations against one RoomDatabase; every statement object below is
 * bound to that database and lives as long as this instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EpgItemDao_Impl implements EpgItemDao {
  // Database that owns the connection and transactions; every method routes its work through it.
  private final RoomDatabase __db;

  // Writes every column of an EpgItem with INSERT OR REPLACE; insert and insertAll share it.
  private final EntityInsertionAdapter<EpgItem> __insertionAdapterOfEpgItem;

  // A single converter instance serves both directions: the insert and update binders turn the
  // image list into one string, and the two readers turn that string back into a list.
  private final EpgImageConverter __epgImageConverter = new EpgImageConverter();

  // Deletes by uid only; no other field of the passed item is read.
  private final EntityDeletionOrUpdateAdapter<EpgItem> __deletionAdapterOfEpgItem;

  // Rewrites all columns of the row whose uid equals the item's uid; used only by updateAll.
  private final EntityDeletionOrUpdateAdapter<EpgItem> __updateAdapterOfEpgItem;

  // Reusable compiled DELETE keyed on uid; acquire it before binding and release it afterwards so
  // the next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEpgItem;

  // Reusable compiled DELETE that removes every row sharing one timeInMillis value.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEpgItemList;

  // Builds each statement holder here; the SQL strings are handed to Room through createQuery, so
  // a table or column rename must be made in these strings as well.
  public EpgItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert holder; its bind method must fill exactly the 26 placeholders in the column order of
    // the query below.
    this.__insertionAdapterOfEpgItem = new EntityInsertionAdapter<EpgItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes NULL instead of a uid of 0, so an unsaved item with uid 0 does not
        // go in as key 0, while a uid of 42 stays 42; OR REPLACE means a row that clashes on a
        // unique key is replaced rather than raising an error.
        return "INSERT OR REPLACE INTO `epg_table` (`uid`,`timeInMillis`,`description`,`entryCount`,`itemsPerPage`,`startIndex`,`startTime`,`localTime`,`endTime`,`recordingStartTime`,`recordingEndTime`,`dummyLiveEvent`,`liveUrl`,`mediaUrl`,`updated`,`title`,`guid`,`programId`,`programType`,`championship`,`championshipLogoUrl`,`championshipLogoType`,`championshipLogoWidth`,`championshipLogoHeight`,`purchaseMode`,`images`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpgItem value) {
        // uid is a primitive, so it is bound unconditionally; the nullif in the SQL is what
        // handles the 0 case.
        stmt.bindLong(1, value.getUid());
        // Each nullable field is checked first because the bind methods take primitives or
        // non-null strings; a null field becomes SQL NULL instead of throwing while it is unboxed.
        if (value.getTimeInMillis() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTimeInMillis());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        // Integer fields are widened and bound with bindLong; SQLite stores them as integers all
        // the same.
        if (value.getEntryCount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getEntryCount());
        }
        if (value.getItemsPerPage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getItemsPerPage());
        }
        if (value.getStartIndex() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getStartIndex());
        }
        // Long time fields are bound as integers, whereas timeInMillis above is stored as text,
        // which is why the timeInMillis queries bind a String.
        if (value.getStartTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getStartTime());
        }
        if (value.getLocalTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getLocalTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getEndTime());
        }
        if (value.getRecordingStartTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getRecordingStartTime());
        }
        if (value.getRecordingEndTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getRecordingEndTime());
        }
        if (value.getDummyLiveEvent() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDummyLiveEvent());
        }
        if (value.getLiveUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLiveUrl());
        }
        if (value.getMediaUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMediaUrl());
        }
        if (value.getUpdated() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getUpdated());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTitle());
        }
        if (value.getGuid() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getGuid());
        }
        if (value.getProgramId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getProgramId());
        }
        if (value.getProgramType() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getProgramType());
        }
        if (value.getChampionship() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getChampionship());
        }
        if (value.getChampionshipLogoUrl() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getChampionshipLogoUrl());
        }
        if (value.getChampionshipLogoType() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getChampionshipLogoType());
        }
        if (value.getChampionshipLogoWidth() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getChampionshipLogoWidth());
        }
        if (value.getChampionshipLogoHeight() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getChampionshipLogoHeight());
        }
        if (value.getPurchaseMode() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getPurchaseMode());
        }
        // The image list is serialized to one string by the converter; if the converter returns
        // null, the column is set to NULL.
        final String _tmp;
        _tmp = __epgImageConverter.fromCountryLangList(value.getImages());
        if (_tmp == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp);
        }
      }
    };
    // Delete holder for delete(EpgItem); its single placeholder is the item's uid.
    this.__deletionAdapterOfEpgItem = new EntityDeletionOrUpdateAdapter<EpgItem>(__db) {
      @Override
      public String createQuery() {
        // A uid with no matching row deletes nothing and raises no error.
        return "DELETE FROM `epg_table` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpgItem value) {
        // Only the key is bound, so an item built with just the right uid is enough to delete its
        // row.
        stmt.bindLong(1, value.getUid());
      }
    };
    // Update holder: binds the same 26 values as the insert, then the uid a second time for the
    // WHERE clause.
    this.__updateAdapterOfEpgItem = new EntityDeletionOrUpdateAdapter<EpgItem>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE sets uid to itself as well; since both uid placeholders come from the
        // same getter, the key of the matched row does not change. An item whose uid has no row
        // updates nothing and is not inserted.
        return "UPDATE OR REPLACE `epg_table` SET `uid` = ?,`timeInMillis` = ?,`description` = ?,`entryCount` = ?,`itemsPerPage` = ?,`startIndex` = ?,`startTime` = ?,`localTime` = ?,`endTime` = ?,`recordingStartTime` = ?,`recordingEndTime` = ?,`dummyLiveEvent` = ?,`liveUrl` = ?,`mediaUrl` = ?,`updated` = ?,`title` = ?,`guid` = ?,`programId` = ?,`programType` = ?,`championship` = ?,`championshipLogoUrl` = ?,`championshipLogoType` = ?,`championshipLogoWidth` = ?,`championshipLogoHeight` = ?,`purchaseMode` = ?,`images` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpgItem value) {
        // Positions 1 through 26 follow the SET list in order, which mirrors the insert column
        // list; adding a column means editing both queries and both binders together.
        stmt.bindLong(1, value.getUid());
        if (value.getTimeInMillis() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTimeInMillis());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getEntryCount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getEntryCount());
        }
        if (value.getItemsPerPage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getItemsPerPage());
        }
        if (value.getStartIndex() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getStartIndex());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getStartTime());
        }
        if (value.getLocalTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getLocalTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getEndTime());
        }
        if (value.getRecordingStartTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getRecordingStartTime());
        }
        if (value.getRecordingEndTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getRecordingEndTime());
        }
        if (value.getDummyLiveEvent() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDummyLiveEvent());
        }
        if (value.getLiveUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLiveUrl());
        }
        if (value.getMediaUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMediaUrl());
        }
        if (value.getUpdated() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getUpdated());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTitle());
        }
        if (value.getGuid() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getGuid());
        }
        if (value.getProgramId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getProgramId());
        }
        if (value.getProgramType() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getProgramType());
        }
        if (value.getChampionship() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getChampionship());
        }
        if (value.getChampionshipLogoUrl() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getChampionshipLogoUrl());
        }
        if (value.getChampionshipLogoType() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getChampionshipLogoType());
        }
        if (value.getChampionshipLogoWidth() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getChampionshipLogoWidth());
        }
        if (value.getChampionshipLogoHeight() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getChampionshipLogoHeight());
        }
        if (value.getPurchaseMode() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getPurchaseMode());
        }
        // Same conversion as in the insert binder, so a row that is updated stores its images in
        // the same text form as one that is inserted.
        final String _tmp;
        _tmp = __epgImageConverter.fromCountryLangList(value.getImages());
        if (_tmp == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp);
        }
        // Position 27 is the WHERE uid value; for an item with uid 42, positions 1 and 27 are both
        // 42, so row 42 is rewritten in place.
        stmt.bindLong(27, value.getUid());
      }
    };
    // Shared statement behind deleteEpgItem; Room hands out the compiled statement through
    // acquire.
    this.__preparedStmtOfDeleteEpgItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the insert, this query uses unquoted identifiers; both name the same table and
        // column.
        final String _query = "DELETE FROM epg_table WHERE uid = ?";
        return _query;
      }
    };
    // Shared statement behind deleteEpgItemList, the bulk delete by timeInMillis.
    this.__preparedStmtOfDeleteEpgItemList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every row whose timeInMillis text equals the argument is removed, so the number of rows
        // deleted can be zero, one or many.
        final String _query = "DELETE FROM epg_table WHERE timeInMillis = ?";
        return _query;
      }
    };
  }

  // Stores one item, replacing any row it clashes with, inside its own transaction.
  @Override
  public void insert(final EpgItem item) {
    // Fails fast if this thread is already inside a suspending Room transaction, where a blocking
    // call like this one must not run.
    __db.assertNotSuspendingTransaction();
    // beginTransaction, setTransactionSuccessful and endTransaction must stay in this order:
    // endTransaction commits only if setTransactionSuccessful was reached, and otherwise rolls
    // back.
    __db.beginTransaction();
    try {
      // The adapter binds the item and runs the insert on the statement it holds.
      __insertionAdapterOfEpgItem.insert(item);
      // Reached only if the insert did not throw; without this call endTransaction would roll the
      // insert back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike so the transaction is always closed and the
      // connection is not left inside it.
      __db.endTransaction();
    }
  }

  // Stores a whole list in one transaction: either every item is written or, if any insert throws,
  // none of them remain.
  @Override
  public void insertAll(final List<EpgItem> listEpgItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter runs its insert once per element; two items with the same non-zero uid leave
      // only the later one, because of OR REPLACE.
      __insertionAdapterOfEpgItem.insert(listEpgItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row whose uid matches the given item's uid.
  @Override
  public void delete(final EpgItem epgItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the uid, runs the delete and reports how many rows went; that count is
      // dropped here.
      __deletionAdapterOfEpgItem.handle(epgItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites each listed item's row by uid inside one transaction, so a failure on any item undoes
  // the updates already made for the earlier ones.
  @Override
  public void updateAll(final List<EpgItem> listEpgItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per element; items whose uid matches no row are
      // skipped silently, and an empty list commits an empty transaction.
      __updateAdapterOfEpgItem.handleMultiple(listEpgItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by a uid passed as a String, while the insert binds uid as a long; the comparison is
  // left to SQLite's type rules.
  @Override
  public void deleteEpgItem(final String uid) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; it must be given back with release on every path, which
    // the finally block below does.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEpgItem.acquire();
    // A null uid is bound as NULL; in SQL, uid = NULL is never true, so no row is deleted.
    if (uid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, uid);
    }
    // The transaction starts only after binding, so a binding failure leaves no transaction open,
    // although the statement is then not released.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction so it can be reused by the next
      // deleteEpgItem call.
      __preparedStmtOfDeleteEpgItem.release(_stmt);
    }
  }

  // Bulk delete of every row whose timeInMillis equals the argument; same acquire, bind,
  // transaction and release sequence as deleteEpgItem.
  @Override
  public void deleteEpgItemList(final String byListingTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEpgItemList.acquire();
    // As above, a null argument binds NULL and therefore matches no rows, since NULL never equals
    // anything in SQL.
    if (byListingTime == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, byListingTime);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEpgItemList.release(_stmt);
    }
  }

  // Returns every item whose timeInMillis equals the argument, or an empty list when nothing
  // matches or the argument is null.
  @Override
  public List<EpgItem> getEpgItem(final String byListingTime) {
    // The query has no ORDER BY, so the order of the returned items is whatever SQLite produces
    // and should not be relied on.
    final String _sql = "SELECT * FROM epg_table WHERE timeInMillis = ?";
    // acquire takes a query object with room for one argument from Room's pool; it is returned by
    // release in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (byListingTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, byListingTime);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread; false means the cursor is not copied into memory
    // first, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws here
      // rather than yielding wrong values, so the SELECT * result must contain all 26 names.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInMillis");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfEntryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "entryCount");
      final int _cursorIndexOfItemsPerPage = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsPerPage");
      final int _cursorIndexOfStartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "startIndex");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfLocalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "localTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfRecordingStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordingStartTime");
      final int _cursorIndexOfRecordingEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordingEndTime");
      final int _cursorIndexOfDummyLiveEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "dummyLiveEvent");
      final int _cursorIndexOfLiveUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "liveUrl");
      final int _cursorIndexOfMediaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaUrl");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
      final int _cursorIndexOfProgramType = CursorUtil.getColumnIndexOrThrow(_cursor, "programType");
      final int _cursorIndexOfChampionship = CursorUtil.getColumnIndexOrThrow(_cursor, "championship");
      final int _cursorIndexOfChampionshipLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "championshipLogoUrl");
      final int _cursorIndexOfChampionshipLogoType = CursorUtil.getColumnIndexOrThrow(_cursor, "championshipLogoType");
      final int _cursorIndexOfChampionshipLogoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "championshipLogoWidth");
      final int _cursorIndexOfChampionshipLogoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "championshipLogoHeight");
      final int _cursorIndexOfPurchaseMode = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseMode");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      // Sized from the row count so the list does not need to grow while filling.
      final List<EpgItem> _result = new ArrayList<EpgItem>(_cursor.getCount());
      // moveToNext starts before the first row and returns false when the rows run out, so an
      // empty result skips the loop and yields an empty list.
      while (_cursor.moveToNext()) {
        final EpgItem _item;
        final int _tmpUid;
        // uid is read without a null check because it feeds a primitive int in the EpgItem
        // constructor.
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        final String _tmpTimeInMillis;
        if (_cursor.isNull(_cursorIndexOfTimeInMillis)) {
          _tmpTimeInMillis = null;
        } else {
          _tmpTimeInMillis = _cursor.getString(_cursorIndexOfTimeInMillis);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Integer _tmpEntryCount;
        // Every nullable column is tested with isNull first, so NULL becomes null in the item
        // rather than a default number such as 0, which getInt could return.
        if (_cursor.isNull(_cursorIndexOfEntryCount)) {
          _tmpEntryCount = null;
        } else {
          _tmpEntryCount = _cursor.getInt(_cursorIndexOfEntryCount);
        }
        final Integer _tmpItemsPerPage;
        if (_cursor.isNull(_cursorIndexOfItemsPerPage)) {
          _tmpItemsPerPage = null;
        } else {
          _tmpItemsPerPage = _cursor.getInt(_cursorIndexOfItemsPerPage);
        }
        final Integer _tmpStartIndex;
        if (_cursor.isNull(_cursorIndexOfStartIndex)) {
          _tmpStartIndex = null;
        } else {
          _tmpStartIndex = _cursor.getInt(_cursorIndexOfStartIndex);
        }
        // Time columns are read with getLong to match the Long fields and the bindLong calls used
        // when writing them.
        final Long _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        }
        final Long _tmpLocalTime;
        if (_cursor.isNull(_cursorIndexOfLocalTime)) {
          _tmpLocalTime = null;
        } else {
          _tmpLocalTime = _cursor.getLong(_cursorIndexOfLocalTime);
        }
        final Long _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        }
        final Long _tmpRecordingStartTime;
        if (_cursor.isNull(_cursorIndexOfRecordingStartTime)) {
          _tmpRecordingStartTime = null;
        } else {
          _tmpRecordingStartTime = _cursor.getLong(_cursorIndexOfRecordingStartTime);
        }
        final Long _tmpRecordingEndTime;
        if (_cursor.isNull(_cursorIndexOfRecordingEndTime)) {
          _tmpRecordingEndTime = null;
        } else {
          _tmpRecordingEndTime = _cursor.getLong(_cursorIndexOfRecordingEndTime);
        }
        final String _tmpDummyLiveEvent;
        if (_cursor.isNull(_cursorIndexOfDummyLiveEvent)) {
          _tmpDummyLiveEvent = null;
        } else {
          _tmpDummyLiveEvent = _cursor.getString(_cursorIndexOfDummyLiveEvent);
        }
        final String _tmpLiveUrl;
        if (_cursor.isNull(_cursorIndexOfLiveUrl)) {
          _tmpLiveUrl = null;
        } else {
          _tmpLiveUrl = _cursor.getString(_cursorIndexOfLiveUrl);
        }
        final String _tmpMediaUrl;
        if (_cursor.isNull(_cursorIndexOfMediaUrl)) {
          _tmpMediaUrl = null;
        } else {
          _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
        }
        final Long _tmpUpdated;
        if (_cursor.isNull(_cursorIndexOfUpdated)) {
          _tmpUpdated = null;
        } else {
          _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final String _tmpProgramId;
        if (_cursor.isNull(_cursorIndexOfProgramId)) {
          _tmpProgramId = null;
        } else {
          _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
        }
        final String _tmpProgramType;
        if (_cursor.isNull(_cursorIndexOfProgramType)) {
          _tmpProgramType = null;
        } else {
          _tmpProgramType = _cursor.getString(_cursorIndexOfProgramType);
        }
        final String _tmpChampionship;
        if (_cursor.isNull(_cursorIndexOfChampionship)) {
          _tmpChampionship = null;
        } else {
          _tmpChampionship = _cursor.getString(_cursorIndexOfChampionship);
        }
        final String _tmpChampionshipLogoUrl;
        if (_cursor.isNull(_cursorIndexOfChampionshipLogoUrl)) {
          _tmpChampionshipLogoUrl = null;
        } else {
          _tmpChampionshipLogoUrl = _cursor.getString(_cursorIndexOfChampionshipLogoUrl);
        }
        final String _tmpChampionshipLogoType;
        if (_cursor.isNull(_cursorIndexOfChampionshipLogoType)) {
          _tmpChampionshipLogoType = null;
        } else {
          _tmpChampionshipLogoType = _cursor.getString(_cursorIndexOfChampionshipLogoType);
        }
        final Integer _tmpChampionshipLogoWidth;
        if (_cursor.isNull(_cursorIndexOfChampionshipLogoWidth)) {
          _tmpChampionshipLogoWidth = null;
        } else {
          _tmpChampionshipLogoWidth = _cursor.getInt(_cursorIndexOfChampionshipLogoWidth);
        }
        final Integer _tmpChampionshipLogoHeight;
        if (_cursor.isNull(_cursorIndexOfChampionshipLogoHeight)) {
          _tmpChampionshipLogoHeight = null;
        } else {
          _tmpChampionshipLogoHeight = _cursor.getInt(_cursorIndexOfChampionshipLogoHeight);
        }
        final String _tmpPurchaseMode;
        if (_cursor.isNull(_cursorIndexOfPurchaseMode)) {
          _tmpPurchaseMode = null;
        } else {
          _tmpPurchaseMode = _cursor.getString(_cursorIndexOfPurchaseMode);
        }
        // Images are read as text, NULL included, and always handed to the converter, which
        // decides what a NULL column becomes.
        final List<Image> _tmpImages;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfImages)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfImages);
        }
        // Reverses the string form written by the insert and update binders.
        _tmpImages = __epgImageConverter.toCountryLangList(_tmp);
        // Constructor arguments follow the column order of the insert; changing the field order in
        // EpgItem means changing this call and the one in getEpgItemList.
        _item = new EpgItem(_tmpUid,_tmpTimeInMillis,_tmpDescription,_tmpEntryCount,_tmpItemsPerPage,_tmpStartIndex,_tmpStartTime,_tmpLocalTime,_tmpEndTime,_tmpRecordingStartTime,_tmpRecordingEndTime,_tmpDummyLiveEvent,_tmpLiveUrl,_tmpMediaUrl,_tmpUpdated,_tmpTitle,_tmpGuid,_tmpProgramId,_tmpProgramType,_tmpChampionship,_tmpChampionshipLogoUrl,_tmpChampionshipLogoType,_tmpChampionshipLogoWidth,_tmpChampionshipLogoHeight,_tmpPurchaseMode,_tmpImages);
        _result.add(_item);
      }
      // The list is returned before the finally block runs, so the caller receives fully built
      // items while the cursor and query are still cleaned up.
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even if mapping a row throws, for
      // example inside the image converter.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row of epg_table mapped to EpgItem, with no filter and no fixed order.
  @Override
  public List<EpgItem> getEpgItemList() {
    final String _sql = "SELECT * FROM epg_table";
    // The pooled query is acquired with zero argument slots because this SELECT binds nothing.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Same unbuffered query call as in getEpgItem; the whole table is walked row by row on the
    // calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInMillis");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfEntryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "entryCount");
      final int _cursorIndexOfItemsPerPage = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsPerPage");
      final int _cursorIndexOfStartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "startIndex");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfLocalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "localTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfRecordingStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordingStartTime");
      final int _cursorIndexOfRecordingEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordingEndTime");
      final int _cursorIndexOfDummyLiveEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "dummyLiveEvent");
      final int _cursorIndexOfLiveUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "liveUrl");
      final int _cursorIndexOfMediaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaUrl");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
      final int _cursorIndexOfProgramType = CursorUtil.getColumnIndexOrThrow(_cursor, "programType");
      final int _cursorIndexOfChampionship = CursorUtil.getColumnIndexOrThrow(_cursor, "championship");
      final int _cursorIndexOfChampionshipLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "championshipLogoUrl");
      final int _cursorIndexOfChampionshipLogoType = CursorUtil.getColumnIndexOrThrow(_cursor, "championshipLogoType");
      final int _cursorIndexOfChampionshipLogoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "championshipLogoWidth");
      final int _cursorIndexOfChampionshipLogoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "championshipLogoHeight");
      final int _cursorIndexOfPurchaseMode = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseMode");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      // Capacity comes from the cursor's row count, which for this query is the size of the whole
      // table.
      final List<EpgItem> _result = new ArrayList<EpgItem>(_cursor.getCount());
      // The mapping in this loop is the same as in getEpgItem, field for field; a change to the
      // columns has to be made in both loops.
      while (_cursor.moveToNext()) {
        final EpgItem _item;
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        final String _tmpTimeInMillis;
        if (_cursor.isNull(_cursorIndexOfTimeInMillis)) {
          _tmpTimeInMillis = null;
        } else {
          _tmpTimeInMillis = _cursor.getString(_cursorIndexOfTimeInMillis);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Integer _tmpEntryCount;
        if (_cursor.isNull(_cursorIndexOfEntryCount)) {
          _tmpEntryCount = null;
        } else {
          _tmpEntryCount = _cursor.getInt(_cursorIndexOfEntryCount);
        }
        final Integer _tmpItemsPerPage;
        if (_cursor.isNull(_cursorIndexOfItemsPerPage)) {
          _tmpItemsPerPage = null;
        } else {
          _tmpItemsPerPage = _cursor.getInt(_cursorIndexOfItemsPerPage);
        }
        final Integer _tmpStartIndex;
        if (_cursor.isNull(_cursorIndexOfStartIndex)) {
          _tmpStartIndex = null;
        } else {
          _tmpStartIndex = _cursor.getInt(_cursorIndexOfStartIndex);
        }
        final Long _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        }
        final Long _tmpLocalTime;
        if (_cursor.isNull(_cursorIndexOfLocalTime)) {
          _tmpLocalTime = null;
        } else {
          _tmpLocalTime = _cursor.getLong(_cursorIndexOfLocalTime);
        }
        final Long _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        }
        final Long _tmpRecordingStartTime;
        if (_cursor.isNull(_cursorIndexOfRecordingStartTime)) {
          _tmpRecordingStartTime = null;
        } else {
          _tmpRecordingStartTime = _cursor.getLong(_cursorIndexOfRecordingStartTime);
        }
        final Long _tmpRecordingEndTime;
        if (_cursor.isNull(_cursorIndexOfRecordingEndTime)) {
          _tmpRecordingEndTime = null;
        } else {
          _tmpRecordingEndTime = _cursor.getLong(_cursorIndexOfRecordingEndTime);
        }
        final String _tmpDummyLiveEvent;
        if (_cursor.isNull(_cursorIndexOfDummyLiveEvent)) {
          _tmpDummyLiveEvent = null;
        } else {
          _tmpDummyLiveEvent = _cursor.getString(_cursorIndexOfDummyLiveEvent);
        }
        final String _tmpLiveUrl;
        if (_cursor.isNull(_cursorIndexOfLiveUrl)) {
          _tmpLiveUrl = null;
        } else {
          _tmpLiveUrl = _cursor.getString(_cursorIndexOfLiveUrl);
        }
        final String _tmpMediaUrl;
        if (_cursor.isNull(_cursorIndexOfMediaUrl)) {
          _tmpMediaUrl = null;
        } else {
          _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
        }
        final Long _tmpUpdated;
        if (_cursor.isNull(_cursorIndexOfUpdated)) {
          _tmpUpdated = null;
        } else {
          _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final String _tmpProgramId;
        if (_cursor.isNull(_cursorIndexOfProgramId)) {
          _tmpProgramId = null;
        } else {
          _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
        }
        final String _tmpProgramType;
        if (_cursor.isNull(_cursorIndexOfProgramType)) {
          _tmpProgramType = null;
        } else {
          _tmpProgramType = _cursor.getString(_cursorIndexOfProgramType);
        }
        final String _tmpChampionship;
        if (_cursor.isNull(_cursorIndexOfChampionship)) {
          _tmpChampionship = null;
        } else {
          _tmpChampionship = _cursor.getString(_cursorIndexOfChampionship);
        }
        final String _tmpChampionshipLogoUrl;
        if (_cursor.isNull(_cursorIndexOfChampionshipLogoUrl)) {
          _tmpChampionshipLogoUrl = null;
        } else {
          _tmpChampionshipLogoUrl = _cursor.getString(_cursorIndexOfChampionshipLogoUrl);
        }
        final String _tmpChampionshipLogoType;
        if (_cursor.isNull(_cursorIndexOfChampionshipLogoType)) {
          _tmpChampionshipLogoType = null;
        } else {
          _tmpChampionshipLogoType = _cursor.getString(_cursorIndexOfChampionshipLogoType);
        }
        final Integer _tmpChampionshipLogoWidth;
        if (_cursor.isNull(_cursorIndexOfChampionshipLogoWidth)) {
          _tmpChampionshipLogoWidth = null;
        } else {
          _tmpChampionshipLogoWidth = _cursor.getInt(_cursorIndexOfChampionshipLogoWidth);
        }
        final Integer _tmpChampionshipLogoHeight;
        if (_cursor.isNull(_cursorIndexOfChampionshipLogoHeight)) {
          _tmpChampionshipLogoHeight = null;
        } else {
          _tmpChampionshipLogoHeight = _cursor.getInt(_cursorIndexOfChampionshipLogoHeight);
        }
        final String _tmpPurchaseMode;
        if (_cursor.isNull(_cursorIndexOfPurchaseMode)) {
          _tmpPurchaseMode = null;
        } else {
          _tmpPurchaseMode = _cursor.getString(_cursorIndexOfPurchaseMode);
        }
        final List<Image> _tmpImages;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfImages)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfImages);
        }
        // Text from the images column, or null, is turned back into a list by the same converter
        // instance the writers use.
        _tmpImages = __epgImageConverter.toCountryLangList(_tmp);
        _item = new EpgItem(_tmpUid,_tmpTimeInMillis,_tmpDescription,_tmpEntryCount,_tmpItemsPerPage,_tmpStartIndex,_tmpStartTime,_tmpLocalTime,_tmpEndTime,_tmpRecordingStartTime,_tmpRecordingEndTime,_tmpDummyLiveEvent,_tmpLiveUrl,_tmpMediaUrl,_tmpUpdated,_tmpTitle,_tmpGuid,_tmpProgramId,_tmpProgramType,_tmpChampionship,_tmpChampionshipLogoUrl,_tmpChampionshipLogoType,_tmpChampionshipLogoWidth,_tmpChampionshipLogoHeight,_tmpPurchaseMode,_tmpImages);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list, so no converters are supplied from outside; this class creates its
  // EpgImageConverter itself as a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
