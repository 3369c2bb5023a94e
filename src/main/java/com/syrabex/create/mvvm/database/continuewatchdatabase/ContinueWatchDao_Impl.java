/*
 * Stores, updates and reads the rows of the continue-watch table on behalf of the ContinueWatchDao
 * interface, mapping each ContinueWatchItem to 28 columns and back. The constructor builds one
 * insertion adapter, one deletion adapter and four reusable SQL statements, all tied to the same
 * RoomDatabase. Write methods bind their arguments, then run the statement inside a transaction
 * that commits only if no exception is thrown. Read methods bind arguments into a pooled query,
 * look up every column index by name, copy each row field by field into a new ContinueWatchItem,
 * and close the cursor in a finally block. The four helper objects are shared state: every acquire
 * is matched by a release in a finally block so the next call can reuse the statement.
 */
package com.syrabex.create.mvvm.database.continuewatchdatabase;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrabex.create.mvvm.database.typeconverter.AssetConverter;
import com.syrabex.create.mvvm.database.typeconverter.CountryConverter;
import com.syrabex.create.mvvm.database.typeconverter.ImageConverter;
import com.syrabex.create.mvvm.database.typeconverter.SourceTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every call is blocking and runs on the calling thread. Writes each open their own transaction.
 * Reads open none, so a read sees whatever has been committed when its query runs. Complex fields
 * such as country, images, asset and source type go through the converter classes. Only text
 * produced by those converters ever reaches the database for these fields.
 */
@SuppressWarnings("unchecked")
public final class ContinueWatchDao_Impl implements ContinueWatchDao {
  /**
   * Owns the connection and transactions that every adapter and statement below uses. Each of them
   * is built with this same instance in the constructor, so they all write to one database.
   */
  private final RoomDatabase __db;

  /**
   * Performs the INSERT OR REPLACE for one item or a list. Both insert and insertAll go through
   * it, so both share its binding of all 28 columns.
   */
  private final EntityInsertionAdapter<ContinueWatchItem> __insertionAdapterOfContinueWatchItem;

  /**
   * Deletes a row by exact uid equality. Unlike deleteContinueWatchItem, it does not use pattern
   * matching.
   */
  private final EntityDeletionOrUpdateAdapter<ContinueWatchItem> __deletionAdapterOfContinueWatchItem;

  /**
   * Reusable statement that deletes rows whose uid matches the bound pattern. It is acquired and
   * released once per deleteContinueWatchItem call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteContinueWatchItem;

  /**
   * Reusable statement that deletes every row whose seriesUid matches the bound pattern. One call
   * can remove many rows.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteContinueWatchItemBySeriesId;

  /**
   * Reusable statement that changes only progress and updatedTime on the rows matched by uid.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  /**
   * Reusable statement with no arguments that empties the table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * The only converter held as an instance. All other conversions here call static methods. The
   * one instance serves every write in the insertion adapter and every read method, so it is used
   * on whatever thread calls this DAO.
   */
  private final CountryConverter __countryConverter = new CountryConverter();

  /**
   * No SQL runs here. Each anonymous adapter or statement only supplies its SQL through
   * createQuery and, for the adapters, its binding through bind. Room calls these when the
   * statement is actually needed.
   */
  public ContinueWatchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContinueWatchItem = new EntityInsertionAdapter<ContinueWatchItem>(__db) {
      @Override
      public String createQuery() {
        // On any uniqueness conflict, OR REPLACE deletes the existing row and inserts this one, so
        // an insert acts as an upsert of the whole row. The backticked name and the unquoted
        // lowercase name used elsewhere refer to the same table, because SQLite table names are
        // case-insensitive. The 28 column names here are listed in the same order as the positions
        // 1 to 28 used in bind below.
        return "INSERT OR REPLACE INTO `Continue_watch_table` (`uid`,`episodeTitle`,`seasonUid`,`seriesUid`,`title`,`type`,`displayTitle`,`startDate`,`finishDate`,`availableOn`,`availableTill`,`purchaseMode`,`championshipLogo`,`country`,`images`,`asset`,`updatedTime`,`contentGuid`,`mediaGuid`,`contentOfferId`,`smilUrl`,`duration`,`displayDuration`,`progress`,`episodeNumber`,`seasonNumber`,`seriesTitle`,`sourceType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContinueWatchItem value) {
        // Position 1 is uid, the same key the deletion adapter and the uid-based statements match
        // on.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getEpisodeTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEpisodeTitle());
        }
        if (value.getSeasonUid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSeasonUid());
        }
        if (value.getSeriesUid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSeriesUid());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getDisplayTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDisplayTitle());
        }
        // startDate, finishDate and availableOn are boxed Longs. The null check stops
        // auto-unboxing from throwing a NullPointerException and keeps a missing date as NULL,
        // which the read methods turn back into null.
        if (value.getStartDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getStartDate());
        }
        if (value.getFinishDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getFinishDate());
        }
        if (value.getAvailableOn() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getAvailableOn());
        }
        // availableTill is bound without a null check, so every stored row carries a number in
        // this column.
        stmt.bindLong(11, value.getAvailableTill());
        if (value.getPurchaseMode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPurchaseMode());
        }
        // The logo list is turned into a single string by the same converter that handles images.
        // Whatever the converter returns for the value, a null result is written as NULL.
        final String _tmp = ImageConverter.listToString(value.getChampionshipLogo());
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp);
        }
        // Country goes through the shared instance converter; the read methods reverse this with
        // stringToObject on the same instance.
        final String _tmp_1 = __countryConverter.objectToString(value.getCountry());
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_1);
        }
        // Images and championshipLogo use the same ImageConverter pair, so both columns hold text
        // in one format and both are decoded with stringToList when read.
        final String _tmp_2 = ImageConverter.listToString(value.getImages());
        if (_tmp_2 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_2);
        }
        // The asset object is stored as the string AssetConverter produces, and
        // AssetConverter.stringToObject restores it on read.
        final String _tmp_3 = AssetConverter.objectToString(value.getAsset());
        if (_tmp_3 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_3);
        }
        // updatedTime is always written as a number. The list queries sort on it in descending
        // order, and update rewrites it together with progress.
        stmt.bindLong(17, value.getUpdatedTime());
        if (value.getContentGuid() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getContentGuid());
        }
        if (value.getMediaGuid() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getMediaGuid());
        }
        if (value.getContentOfferId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getContentOfferId());
        }
        if (value.getSmilUrl() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSmilUrl());
        }
        // duration, displayDuration and progress are bound without null checks. displayDuration is
        // bound as a double, stored as a REAL, and read back with getFloat into a float.
        stmt.bindLong(22, value.getDuration());
        stmt.bindDouble(23, value.getDisplayDuration());
        stmt.bindLong(24, value.getProgress());
        // episodeNumber is stored as text, whereas seasonNumber below is a boxed integer bound
        // with bindLong. A null seasonNumber stays NULL instead of becoming 0.
        if (value.getEpisodeNumber() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getEpisodeNumber());
        }
        if (value.getSeasonNumber() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getSeasonNumber());
        }
        if (value.getSeriesTitle() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getSeriesTitle());
        }
        // Source type is written as the string from fromState. Reads turn that string back with
        // SourceTypeConverter.toState.
        final String _tmp_4 = SourceTypeConverter.fromState(value.getSourceType());
        if (_tmp_4 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_4);
        }
      }
    };
    // Matches with = on uid, so only an exact, case-sensitive value deletes a row. A null uid
    // binds NULL, and uid = NULL is never true, so such an item deletes nothing.
    this.__deletionAdapterOfContinueWatchItem = new EntityDeletionOrUpdateAdapter<ContinueWatchItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Continue_watch_table` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContinueWatchItem value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
      }
    };
    // LIKE treats % and _ in the bound value as wildcards and, by default in SQLite, ignores the
    // case of ASCII letters. For example, "EP_1" also matches the uids "ep_1" and "epX1", so more
    // than one row can be deleted.
    this.__preparedStmtOfDeleteContinueWatchItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM continue_watch_table WHERE uid LIKE ?";
        return _query;
      }
    };
    // Every episode row that shares a matching seriesUid is removed in one statement. The same
    // LIKE wildcard and case rules as the uid delete apply.
    this.__preparedStmtOfDeleteContinueWatchItemBySeriesId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM continue_watch_table WHERE seriesUid LIKE ?";
        return _query;
      }
    };
    // Only the two named columns change; all other columns of a matched row keep their values. If
    // no row matches, nothing is inserted and the call completes without error.
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE continue_watch_table SET progress=?, updatedTime=? WHERE uid LIKE ?";
        return _query;
      }
    };
    // Removes every row but leaves the table itself in place, so inserts work right after.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM continue_watch_table";
        return _query;
      }
    };
  }

  /**
   * Wrapping even a single insert in a transaction means a failure during binding or execution
   * leaves the table unchanged.
   */
  @Override
  public void insert(final ContinueWatchItem continueWatchItem) {
    // Room's check that this blocking call is not made from inside a coroutine-based transaction
    // on the same database. It throws instead of letting the two transaction styles mix.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContinueWatchItem.insert(continueWatchItem);
      // Marks the transaction to commit. If anything above throws, this line is skipped, and
      // endTransaction in the finally block rolls the work back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<ContinueWatchItem> continueWatchItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContinueWatchItem.insert(continueWatchItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose uid equals the item's uid. A missing row is not an error.
   */
  @Override
  public void delete(final ContinueWatchItem continueWatchItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected. That count is discarded here, so callers
      // cannot tell whether anything was deleted.
      __deletionAdapterOfContinueWatchItem.handle(continueWatchItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteContinueWatchItem(final String uid) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement when it is free; each acquire here is paired
    // with the release below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContinueWatchItem.acquire();
    // Binding NULL makes the condition uid LIKE NULL, which SQL evaluates as NULL rather than
    // true, so a null argument deletes no rows.
    if (uid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, uid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and inside finally. If it were skipped, this statement
      // would not be handed back for reuse.
      __preparedStmtOfDeleteContinueWatchItem.release(_stmt);
    }
  }

  @Override
  public void deleteContinueWatchItemBySeriesId(final String seriesId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContinueWatchItemBySeriesId.acquire();
    if (seriesId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, seriesId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteContinueWatchItemBySeriesId.release(_stmt);
    }
  }

  @Override
  public void update(final long progress, final String id, final long updatetime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    // Both numeric values are primitives, so they are bound directly without null checks.
    _stmt.bindLong(1, progress);
    _stmt.bindLong(2, updatetime);
    // A null id turns the condition into uid LIKE NULL, so no row is updated.
    if (id == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, id);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows changed, but the count is dropped. An unknown id
      // and a successful update look the same to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // No values are bound because the statement has no placeholders.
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
  public ContinueWatchItem getContinueWatchItem(final String uId) {
    final String _sql = "SELECT * FROM continue_watch_table WHERE uid LIKE ?";
    // Takes a query object from Room's pool sized for one argument. The release in the finally
    // block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uId);
    }
    // The check runs after binding but before the cursor is opened, so a misplaced call fails
    // before any database work.
    __db.assertNotSuspendingTransaction();
    // Opens the cursor with no cancellation signal. The try block that follows guarantees the
    // cursor is closed whichever way the method exits.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once, by name, before any row is read, so the physical
      // column order of the table does not matter. A missing column throws
      // IllegalArgumentException, which still reaches the finally block.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
      final int _cursorIndexOfSeasonUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonUid");
      final int _cursorIndexOfSeriesUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesUid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDisplayTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTitle");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfFinishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "finishDate");
      final int _cursorIndexOfAvailableOn = CursorUtil.getColumnIndexOrThrow(_cursor, "availableOn");
      final int _cursorIndexOfAvailableTill = CursorUtil.getColumnIndexOrThrow(_cursor, "availableTill");
      final int _cursorIndexOfPurchaseMode = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseMode");
      final int _cursorIndexOfChampionshipLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "championshipLogo");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "asset");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final int _cursorIndexOfContentGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "contentGuid");
      final int _cursorIndexOfMediaGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaGuid");
      final int _cursorIndexOfContentOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentOfferId");
      final int _cursorIndexOfSmilUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smilUrl");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDisplayDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDuration");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
      final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
      final int _cursorIndexOfSeriesTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesTitle");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      final ContinueWatchItem _result;
      // Only the first row is read even if several match. With no ORDER BY in the query, SQLite
      // does not define which matching row comes first.
      if(_cursor.moveToFirst()) {
        _result = new ContinueWatchItem();
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _result.setUid(_tmpUid);
        final String _tmpEpisodeTitle;
        if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
          _tmpEpisodeTitle = null;
        } else {
          _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
        }
        _result.setEpisodeTitle(_tmpEpisodeTitle);
        final String _tmpSeasonUid;
        if (_cursor.isNull(_cursorIndexOfSeasonUid)) {
          _tmpSeasonUid = null;
        } else {
          _tmpSeasonUid = _cursor.getString(_cursorIndexOfSeasonUid);
        }
        _result.setSeasonUid(_tmpSeasonUid);
        final String _tmpSeriesUid;
        if (_cursor.isNull(_cursorIndexOfSeriesUid)) {
          _tmpSeriesUid = null;
        } else {
          _tmpSeriesUid = _cursor.getString(_cursorIndexOfSeriesUid);
        }
        _result.setSeriesUid(_tmpSeriesUid);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpDisplayTitle;
        if (_cursor.isNull(_cursorIndexOfDisplayTitle)) {
          _tmpDisplayTitle = null;
        } else {
          _tmpDisplayTitle = _cursor.getString(_cursorIndexOfDisplayTitle);
        }
        _result.setDisplayTitle(_tmpDisplayTitle);
        // Boxed Long fields keep NULL as null by checking isNull first. A plain getLong would turn
        // a NULL into a number.
        final Long _tmpStartDate;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmpStartDate = null;
        } else {
          _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _result.setStartDate(_tmpStartDate);
        final Long _tmpFinishDate;
        if (_cursor.isNull(_cursorIndexOfFinishDate)) {
          _tmpFinishDate = null;
        } else {
          _tmpFinishDate = _cursor.getLong(_cursorIndexOfFinishDate);
        }
        _result.setFinishDate(_tmpFinishDate);
        final Long _tmpAvailableOn;
        if (_cursor.isNull(_cursorIndexOfAvailableOn)) {
          _tmpAvailableOn = null;
        } else {
          _tmpAvailableOn = _cursor.getLong(_cursorIndexOfAvailableOn);
        }
        _result.setAvailableOn(_tmpAvailableOn);
        // Primitive columns such as availableTill are read without an isNull check. A NULL there
        // would reach the item as whatever number the cursor returns for NULL, not as null.
        final long _tmpAvailableTill;
        _tmpAvailableTill = _cursor.getLong(_cursorIndexOfAvailableTill);
        _result.setAvailableTill(_tmpAvailableTill);
        final String _tmpPurchaseMode;
        if (_cursor.isNull(_cursorIndexOfPurchaseMode)) {
          _tmpPurchaseMode = null;
        } else {
          _tmpPurchaseMode = _cursor.getString(_cursorIndexOfPurchaseMode);
        }
        _result.setPurchaseMode(_tmpPurchaseMode);
        // The raw text, or null, is read first and then decoded with the same converter that
        // encoded it on insert.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfChampionshipLogo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfChampionshipLogo);
        }
        _result.setChampionshipLogo(ImageConverter.stringToList(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCountry);
        }
        // Uses the same country converter instance the insertion adapter uses, so each stored
        // string is decoded by the reverse of the method that produced it.
        _result.setCountry(__countryConverter.stringToObject(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfImages)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfImages);
        }
        _result.setImages(ImageConverter.stringToList(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAsset)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAsset);
        }
        _result.setAsset(AssetConverter.stringToObject(_tmp_3));
        final long _tmpUpdatedTime;
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        _result.setUpdatedTime(_tmpUpdatedTime);
        final String _tmpContentGuid;
        if (_cursor.isNull(_cursorIndexOfContentGuid)) {
          _tmpContentGuid = null;
        } else {
          _tmpContentGuid = _cursor.getString(_cursorIndexOfContentGuid);
        }
        _result.setContentGuid(_tmpContentGuid);
        final String _tmpMediaGuid;
        if (_cursor.isNull(_cursorIndexOfMediaGuid)) {
          _tmpMediaGuid = null;
        } else {
          _tmpMediaGuid = _cursor.getString(_cursorIndexOfMediaGuid);
        }
        _result.setMediaGuid(_tmpMediaGuid);
        final String _tmpContentOfferId;
        if (_cursor.isNull(_cursorIndexOfContentOfferId)) {
          _tmpContentOfferId = null;
        } else {
          _tmpContentOfferId = _cursor.getString(_cursorIndexOfContentOfferId);
        }
        _result.setContentOfferId(_tmpContentOfferId);
        final String _tmpSmilUrl;
        if (_cursor.isNull(_cursorIndexOfSmilUrl)) {
          _tmpSmilUrl = null;
        } else {
          _tmpSmilUrl = _cursor.getString(_cursorIndexOfSmilUrl);
        }
        _result.setSmilUrl(_tmpSmilUrl);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        // displayDuration was written with bindDouble and is read with getFloat. What the item
        // receives is the float value of the stored REAL.
        final float _tmpDisplayDuration;
        _tmpDisplayDuration = _cursor.getFloat(_cursorIndexOfDisplayDuration);
        _result.setDisplayDuration(_tmpDisplayDuration);
        final long _tmpProgress;
        _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        _result.setProgress(_tmpProgress);
        final String _tmpEpisodeNumber;
        if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
          _tmpEpisodeNumber = null;
        } else {
          _tmpEpisodeNumber = _cursor.getString(_cursorIndexOfEpisodeNumber);
        }
        _result.setEpisodeNumber(_tmpEpisodeNumber);
        // seasonNumber is read as an int into a boxed Integer, so a NULL season stays null while
        // an integer value is restored.
        final Integer _tmpSeasonNumber;
        if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
          _tmpSeasonNumber = null;
        } else {
          _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        }
        _result.setSeasonNumber(_tmpSeasonNumber);
        final String _tmpSeriesTitle;
        if (_cursor.isNull(_cursorIndexOfSeriesTitle)) {
          _tmpSeriesTitle = null;
        } else {
          _tmpSeriesTitle = _cursor.getString(_cursorIndexOfSeriesTitle);
        }
        _result.setSeriesTitle(_tmpSeriesTitle);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfSourceType);
        }
        // The source-type text, or null, is passed through toState to rebuild the item's field.
        _result.setSourceType(SourceTypeConverter.toState(_tmp_4));
      } else {
        // No matching row gives null rather than an empty item, so callers must check the result
        // before using it.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path, including when a column
      // lookup or converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ContinueWatchItem getContinueWatchItemWithSeriesUid(final String seriesId) {
    final String _sql = "SELECT * FROM continue_watch_table WHERE seriesUid LIKE ?";
    // One argument slot is reserved for the series pattern bound just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null seriesId binds NULL, so the condition is never true and the method returns null.
    if (seriesId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, seriesId);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read on the calling thread; no transaction wraps this query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
      final int _cursorIndexOfSeasonUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonUid");
      final int _cursorIndexOfSeriesUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesUid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDisplayTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTitle");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfFinishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "finishDate");
      final int _cursorIndexOfAvailableOn = CursorUtil.getColumnIndexOrThrow(_cursor, "availableOn");
      final int _cursorIndexOfAvailableTill = CursorUtil.getColumnIndexOrThrow(_cursor, "availableTill");
      final int _cursorIndexOfPurchaseMode = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseMode");
      final int _cursorIndexOfChampionshipLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "championshipLogo");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "asset");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final int _cursorIndexOfContentGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "contentGuid");
      final int _cursorIndexOfMediaGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaGuid");
      final int _cursorIndexOfContentOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentOfferId");
      final int _cursorIndexOfSmilUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smilUrl");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDisplayDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDuration");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
      final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
      final int _cursorIndexOfSeriesTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesTitle");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      final ContinueWatchItem _result;
      // moveToFirst returns false on an empty result, which leads to the null branch below.
      if(_cursor.moveToFirst()) {
        _result = new ContinueWatchItem();
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _result.setUid(_tmpUid);
        final String _tmpEpisodeTitle;
        if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
          _tmpEpisodeTitle = null;
        } else {
          _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
        }
        _result.setEpisodeTitle(_tmpEpisodeTitle);
        final String _tmpSeasonUid;
        if (_cursor.isNull(_cursorIndexOfSeasonUid)) {
          _tmpSeasonUid = null;
        } else {
          _tmpSeasonUid = _cursor.getString(_cursorIndexOfSeasonUid);
        }
        _result.setSeasonUid(_tmpSeasonUid);
        final String _tmpSeriesUid;
        if (_cursor.isNull(_cursorIndexOfSeriesUid)) {
          _tmpSeriesUid = null;
        } else {
          _tmpSeriesUid = _cursor.getString(_cursorIndexOfSeriesUid);
        }
        _result.setSeriesUid(_tmpSeriesUid);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final String _tmpDisplayTitle;
        if (_cursor.isNull(_cursorIndexOfDisplayTitle)) {
          _tmpDisplayTitle = null;
        } else {
          _tmpDisplayTitle = _cursor.getString(_cursorIndexOfDisplayTitle);
        }
        _result.setDisplayTitle(_tmpDisplayTitle);
        final Long _tmpStartDate;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmpStartDate = null;
        } else {
          _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _result.setStartDate(_tmpStartDate);
        final Long _tmpFinishDate;
        if (_cursor.isNull(_cursorIndexOfFinishDate)) {
          _tmpFinishDate = null;
        } else {
          _tmpFinishDate = _cursor.getLong(_cursorIndexOfFinishDate);
        }
        _result.setFinishDate(_tmpFinishDate);
        final Long _tmpAvailableOn;
        if (_cursor.isNull(_cursorIndexOfAvailableOn)) {
          _tmpAvailableOn = null;
        } else {
          _tmpAvailableOn = _cursor.getLong(_cursorIndexOfAvailableOn);
        }
        _result.setAvailableOn(_tmpAvailableOn);
        final long _tmpAvailableTill;
        _tmpAvailableTill = _cursor.getLong(_cursorIndexOfAvailableTill);
        _result.setAvailableTill(_tmpAvailableTill);
        final String _tmpPurchaseMode;
        if (_cursor.isNull(_cursorIndexOfPurchaseMode)) {
          _tmpPurchaseMode = null;
        } else {
          _tmpPurchaseMode = _cursor.getString(_cursorIndexOfPurchaseMode);
        }
        _result.setPurchaseMode(_tmpPurchaseMode);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfChampionshipLogo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfChampionshipLogo);
        }
        // championshipLogo and images are both decoded with ImageConverter.stringToList, matching
        // the listToString calls used on insert.
        _result.setChampionshipLogo(ImageConverter.stringToList(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCountry);
        }
        // The country string is decoded by the instance converter, as in the uid lookup.
        _result.setCountry(__countryConverter.stringToObject(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfImages)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfImages);
        }
        _result.setImages(ImageConverter.stringToList(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAsset)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAsset);
        }
        _result.setAsset(AssetConverter.stringToObject(_tmp_3));
        final long _tmpUpdatedTime;
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        _result.setUpdatedTime(_tmpUpdatedTime);
        final String _tmpContentGuid;
        if (_cursor.isNull(_cursorIndexOfContentGuid)) {
          _tmpContentGuid = null;
        } else {
          _tmpContentGuid = _cursor.getString(_cursorIndexOfContentGuid);
        }
        _result.setContentGuid(_tmpContentGuid);
        final String _tmpMediaGuid;
        if (_cursor.isNull(_cursorIndexOfMediaGuid)) {
          _tmpMediaGuid = null;
        } else {
          _tmpMediaGuid = _cursor.getString(_cursorIndexOfMediaGuid);
        }
        _result.setMediaGuid(_tmpMediaGuid);
        final String _tmpContentOfferId;
        if (_cursor.isNull(_cursorIndexOfContentOfferId)) {
          _tmpContentOfferId = null;
        } else {
          _tmpContentOfferId = _cursor.getString(_cursorIndexOfContentOfferId);
        }
        _result.setContentOfferId(_tmpContentOfferId);
        final String _tmpSmilUrl;
        if (_cursor.isNull(_cursorIndexOfSmilUrl)) {
          _tmpSmilUrl = null;
        } else {
          _tmpSmilUrl = _cursor.getString(_cursorIndexOfSmilUrl);
        }
        _result.setSmilUrl(_tmpSmilUrl);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final float _tmpDisplayDuration;
        _tmpDisplayDuration = _cursor.getFloat(_cursorIndexOfDisplayDuration);
        _result.setDisplayDuration(_tmpDisplayDuration);
        final long _tmpProgress;
        _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        _result.setProgress(_tmpProgress);
        final String _tmpEpisodeNumber;
        if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
          _tmpEpisodeNumber = null;
        } else {
          _tmpEpisodeNumber = _cursor.getString(_cursorIndexOfEpisodeNumber);
        }
        _result.setEpisodeNumber(_tmpEpisodeNumber);
        final Integer _tmpSeasonNumber;
        if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
          _tmpSeasonNumber = null;
        } else {
          _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        }
        _result.setSeasonNumber(_tmpSeasonNumber);
        final String _tmpSeriesTitle;
        if (_cursor.isNull(_cursorIndexOfSeriesTitle)) {
          _tmpSeriesTitle = null;
        } else {
          _tmpSeriesTitle = _cursor.getString(_cursorIndexOfSeriesTitle);
        }
        _result.setSeriesTitle(_tmpSeriesTitle);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfSourceType);
        }
        _result.setSourceType(SourceTypeConverter.toState(_tmp_4));
      } else {
        // No row matched the series pattern, so the method returns null.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup mirrors the other reads: close first, then return the query object to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ContinueWatchItem> getAllContinueWatchItems() {
    final String _sql = "SELECT * FROM continue_watch_table ORDER BY updatedTime DESC";
    // The argument count is zero because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
      final int _cursorIndexOfSeasonUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonUid");
      final int _cursorIndexOfSeriesUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesUid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDisplayTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTitle");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfFinishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "finishDate");
      final int _cursorIndexOfAvailableOn = CursorUtil.getColumnIndexOrThrow(_cursor, "availableOn");
      final int _cursorIndexOfAvailableTill = CursorUtil.getColumnIndexOrThrow(_cursor, "availableTill");
      final int _cursorIndexOfPurchaseMode = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseMode");
      final int _cursorIndexOfChampionshipLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "championshipLogo");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "asset");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final int _cursorIndexOfContentGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "contentGuid");
      final int _cursorIndexOfMediaGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaGuid");
      final int _cursorIndexOfContentOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentOfferId");
      final int _cursorIndexOfSmilUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smilUrl");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDisplayDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDuration");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
      final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
      final int _cursorIndexOfSeriesTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesTitle");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      // The list is sized from the cursor's row count so it does not need to grow while rows are
      // added.
      final List<ContinueWatchItem> _result = new ArrayList<ContinueWatchItem>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext both advances and ends the loop
      // once the rows run out.
      while(_cursor.moveToNext()) {
        final ContinueWatchItem _item;
        // A new item is created for each row, so no two list entries share an object.
        _item = new ContinueWatchItem();
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _item.setUid(_tmpUid);
        final String _tmpEpisodeTitle;
        if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
          _tmpEpisodeTitle = null;
        } else {
          _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
        }
        _item.setEpisodeTitle(_tmpEpisodeTitle);
        final String _tmpSeasonUid;
        if (_cursor.isNull(_cursorIndexOfSeasonUid)) {
          _tmpSeasonUid = null;
        } else {
          _tmpSeasonUid = _cursor.getString(_cursorIndexOfSeasonUid);
        }
        _item.setSeasonUid(_tmpSeasonUid);
        final String _tmpSeriesUid;
        if (_cursor.isNull(_cursorIndexOfSeriesUid)) {
          _tmpSeriesUid = null;
        } else {
          _tmpSeriesUid = _cursor.getString(_cursorIndexOfSeriesUid);
        }
        _item.setSeriesUid(_tmpSeriesUid);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpDisplayTitle;
        if (_cursor.isNull(_cursorIndexOfDisplayTitle)) {
          _tmpDisplayTitle = null;
        } else {
          _tmpDisplayTitle = _cursor.getString(_cursorIndexOfDisplayTitle);
        }
        _item.setDisplayTitle(_tmpDisplayTitle);
        final Long _tmpStartDate;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmpStartDate = null;
        } else {
          _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _item.setStartDate(_tmpStartDate);
        final Long _tmpFinishDate;
        if (_cursor.isNull(_cursorIndexOfFinishDate)) {
          _tmpFinishDate = null;
        } else {
          _tmpFinishDate = _cursor.getLong(_cursorIndexOfFinishDate);
        }
        _item.setFinishDate(_tmpFinishDate);
        final Long _tmpAvailableOn;
        if (_cursor.isNull(_cursorIndexOfAvailableOn)) {
          _tmpAvailableOn = null;
        } else {
          _tmpAvailableOn = _cursor.getLong(_cursorIndexOfAvailableOn);
        }
        _item.setAvailableOn(_tmpAvailableOn);
        final long _tmpAvailableTill;
        _tmpAvailableTill = _cursor.getLong(_cursorIndexOfAvailableTill);
        _item.setAvailableTill(_tmpAvailableTill);
        final String _tmpPurchaseMode;
        if (_cursor.isNull(_cursorIndexOfPurchaseMode)) {
          _tmpPurchaseMode = null;
        } else {
          _tmpPurchaseMode = _cursor.getString(_cursorIndexOfPurchaseMode);
        }
        _item.setPurchaseMode(_tmpPurchaseMode);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfChampionshipLogo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfChampionshipLogo);
        }
        _item.setChampionshipLogo(ImageConverter.stringToList(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCountry);
        }
        _item.setCountry(__countryConverter.stringToObject(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfImages)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfImages);
        }
        _item.setImages(ImageConverter.stringToList(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAsset)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAsset);
        }
        // Asset text is restored through the static AssetConverter, just as in the single-row
        // reads.
        _item.setAsset(AssetConverter.stringToObject(_tmp_3));
        final long _tmpUpdatedTime;
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        _item.setUpdatedTime(_tmpUpdatedTime);
        final String _tmpContentGuid;
        if (_cursor.isNull(_cursorIndexOfContentGuid)) {
          _tmpContentGuid = null;
        } else {
          _tmpContentGuid = _cursor.getString(_cursorIndexOfContentGuid);
        }
        _item.setContentGuid(_tmpContentGuid);
        final String _tmpMediaGuid;
        if (_cursor.isNull(_cursorIndexOfMediaGuid)) {
          _tmpMediaGuid = null;
        } else {
          _tmpMediaGuid = _cursor.getString(_cursorIndexOfMediaGuid);
        }
        _item.setMediaGuid(_tmpMediaGuid);
        final String _tmpContentOfferId;
        if (_cursor.isNull(_cursorIndexOfContentOfferId)) {
          _tmpContentOfferId = null;
        } else {
          _tmpContentOfferId = _cursor.getString(_cursorIndexOfContentOfferId);
        }
        _item.setContentOfferId(_tmpContentOfferId);
        final String _tmpSmilUrl;
        if (_cursor.isNull(_cursorIndexOfSmilUrl)) {
          _tmpSmilUrl = null;
        } else {
          _tmpSmilUrl = _cursor.getString(_cursorIndexOfSmilUrl);
        }
        _item.setSmilUrl(_tmpSmilUrl);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final float _tmpDisplayDuration;
        _tmpDisplayDuration = _cursor.getFloat(_cursorIndexOfDisplayDuration);
        _item.setDisplayDuration(_tmpDisplayDuration);
        final long _tmpProgress;
        _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        final String _tmpEpisodeNumber;
        if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
          _tmpEpisodeNumber = null;
        } else {
          _tmpEpisodeNumber = _cursor.getString(_cursorIndexOfEpisodeNumber);
        }
        _item.setEpisodeNumber(_tmpEpisodeNumber);
        final Integer _tmpSeasonNumber;
        if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
          _tmpSeasonNumber = null;
        } else {
          _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        }
        _item.setSeasonNumber(_tmpSeasonNumber);
        final String _tmpSeriesTitle;
        if (_cursor.isNull(_cursorIndexOfSeriesTitle)) {
          _tmpSeriesTitle = null;
        } else {
          _tmpSeriesTitle = _cursor.getString(_cursorIndexOfSeriesTitle);
        }
        _item.setSeriesTitle(_tmpSeriesTitle);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfSourceType);
        }
        _item.setSourceType(SourceTypeConverter.toState(_tmp_4));
        // Items are appended in cursor order, which keeps the descending updatedTime order from
        // the query.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs after the loop or after any exception inside it, so the cursor is never left open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ContinueWatchItem> getLimitedContinueWatchItems(final int size) {
    final String _sql = "SELECT * FROM continue_watch_table ORDER BY updatedTime DESC  LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int size is widened to long for binding. It is the only argument and has no null case.
    _statement.bindLong(_argIndex, size);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
      final int _cursorIndexOfSeasonUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonUid");
      final int _cursorIndexOfSeriesUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesUid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDisplayTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "displayTitle");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfFinishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "finishDate");
      final int _cursorIndexOfAvailableOn = CursorUtil.getColumnIndexOrThrow(_cursor, "availableOn");
      final int _cursorIndexOfAvailableTill = CursorUtil.getColumnIndexOrThrow(_cursor, "availableTill");
      final int _cursorIndexOfPurchaseMode = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseMode");
      final int _cursorIndexOfChampionshipLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "championshipLogo");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "asset");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final int _cursorIndexOfContentGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "contentGuid");
      final int _cursorIndexOfMediaGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaGuid");
      final int _cursorIndexOfContentOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentOfferId");
      final int _cursorIndexOfSmilUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smilUrl");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDisplayDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDuration");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
      final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
      final int _cursorIndexOfSeriesTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesTitle");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
      // Capacity comes from the actual row count, which is never more than the bound limit.
      final List<ContinueWatchItem> _result = new ArrayList<ContinueWatchItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContinueWatchItem _item;
        _item = new ContinueWatchItem();
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _item.setUid(_tmpUid);
        final String _tmpEpisodeTitle;
        if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
          _tmpEpisodeTitle = null;
        } else {
          _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
        }
        _item.setEpisodeTitle(_tmpEpisodeTitle);
        final String _tmpSeasonUid;
        if (_cursor.isNull(_cursorIndexOfSeasonUid)) {
          _tmpSeasonUid = null;
        } else {
          _tmpSeasonUid = _cursor.getString(_cursorIndexOfSeasonUid);
        }
        _item.setSeasonUid(_tmpSeasonUid);
        final String _tmpSeriesUid;
        if (_cursor.isNull(_cursorIndexOfSeriesUid)) {
          _tmpSeriesUid = null;
        } else {
          _tmpSeriesUid = _cursor.getString(_cursorIndexOfSeriesUid);
        }
        _item.setSeriesUid(_tmpSeriesUid);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpDisplayTitle;
        if (_cursor.isNull(_cursorIndexOfDisplayTitle)) {
          _tmpDisplayTitle = null;
        } else {
          _tmpDisplayTitle = _cursor.getString(_cursorIndexOfDisplayTitle);
        }
        _item.setDisplayTitle(_tmpDisplayTitle);
        final Long _tmpStartDate;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmpStartDate = null;
        } else {
          _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _item.setStartDate(_tmpStartDate);
        final Long _tmpFinishDate;
        if (_cursor.isNull(_cursorIndexOfFinishDate)) {
          _tmpFinishDate = null;
        } else {
          _tmpFinishDate = _cursor.getLong(_cursorIndexOfFinishDate);
        }
        _item.setFinishDate(_tmpFinishDate);
        final Long _tmpAvailableOn;
        if (_cursor.isNull(_cursorIndexOfAvailableOn)) {
          _tmpAvailableOn = null;
        } else {
          _tmpAvailableOn = _cursor.getLong(_cursorIndexOfAvailableOn);
        }
        _item.setAvailableOn(_tmpAvailableOn);
        final long _tmpAvailableTill;
        _tmpAvailableTill = _cursor.getLong(_cursorIndexOfAvailableTill);
        _item.setAvailableTill(_tmpAvailableTill);
        final String _tmpPurchaseMode;
        if (_cursor.isNull(_cursorIndexOfPurchaseMode)) {
          _tmpPurchaseMode = null;
        } else {
          _tmpPurchaseMode = _cursor.getString(_cursorIndexOfPurchaseMode);
        }
        _item.setPurchaseMode(_tmpPurchaseMode);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfChampionshipLogo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfChampionshipLogo);
        }
        _item.setChampionshipLogo(ImageConverter.stringToList(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCountry);
        }
        _item.setCountry(__countryConverter.stringToObject(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfImages)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfImages);
        }
        _item.setImages(ImageConverter.stringToList(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAsset)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAsset);
        }
        _item.setAsset(AssetConverter.stringToObject(_tmp_3));
        final long _tmpUpdatedTime;
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        _item.setUpdatedTime(_tmpUpdatedTime);
        final String _tmpContentGuid;
        if (_cursor.isNull(_cursorIndexOfContentGuid)) {
          _tmpContentGuid = null;
        } else {
          _tmpContentGuid = _cursor.getString(_cursorIndexOfContentGuid);
        }
        _item.setContentGuid(_tmpContentGuid);
        final String _tmpMediaGuid;
        if (_cursor.isNull(_cursorIndexOfMediaGuid)) {
          _tmpMediaGuid = null;
        } else {
          _tmpMediaGuid = _cursor.getString(_cursorIndexOfMediaGuid);
        }
        _item.setMediaGuid(_tmpMediaGuid);
        final String _tmpContentOfferId;
        if (_cursor.isNull(_cursorIndexOfContentOfferId)) {
          _tmpContentOfferId = null;
        } else {
          _tmpContentOfferId = _cursor.getString(_cursorIndexOfContentOfferId);
        }
        _item.setContentOfferId(_tmpContentOfferId);
        final String _tmpSmilUrl;
        if (_cursor.isNull(_cursorIndexOfSmilUrl)) {
          _tmpSmilUrl = null;
        } else {
          _tmpSmilUrl = _cursor.getString(_cursorIndexOfSmilUrl);
        }
        _item.setSmilUrl(_tmpSmilUrl);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final float _tmpDisplayDuration;
        _tmpDisplayDuration = _cursor.getFloat(_cursorIndexOfDisplayDuration);
        _item.setDisplayDuration(_tmpDisplayDuration);
        final long _tmpProgress;
        _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        final String _tmpEpisodeNumber;
        if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
          _tmpEpisodeNumber = null;
        } else {
          _tmpEpisodeNumber = _cursor.getString(_cursorIndexOfEpisodeNumber);
        }
        _item.setEpisodeNumber(_tmpEpisodeNumber);
        final Integer _tmpSeasonNumber;
        if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
          _tmpSeasonNumber = null;
        } else {
          _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
        }
        _item.setSeasonNumber(_tmpSeasonNumber);
        final String _tmpSeriesTitle;
        if (_cursor.isNull(_cursorIndexOfSeriesTitle)) {
          _tmpSeriesTitle = null;
        } else {
          _tmpSeriesTitle = _cursor.getString(_cursorIndexOfSeriesTitle);
        }
        _item.setSeriesTitle(_tmpSeriesTitle);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfSourceType);
        }
        _item.setSourceType(SourceTypeConverter.toState(_tmp_4));
        // Each row is added in query order, so the first element is the most recently updated
        // item.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing and releasing here keep the pooled query available for later calls.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, so no converter instances are provided from outside. The country
   * converter is created by the field initializer, and the others are used through static methods.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
