/*
 * Maps DownloadItem objects to rows of the download_table SQLite table through Room, and maps rows
 * back to items. Writes go through three entity adapters (insert-or-replace, delete by key, update
 * by key) and four shared delete statements, and each write runs in its own transaction on the
 * RoomDatabase held in __db. Reads acquire a pooled query and bind its arguments in the order the
 * SQL's placeholders appear. They then walk the cursor and rebuild each DownloadItem from its
 * two-argument constructor plus one setter per remaining column, converting states and errors
 * through the two converter classes. Every method releases its statement or query, and closes its
 * cursor, in a finally block, so later calls can reuse them.
 */
package com.syrabex.downloadmanager.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrabex.downloadmanager.constants.Download;
import com.syrabex.downloadmanager.database.typeconverter.DownloadErrorConverter;
import com.syrabex.downloadmanager.database.typeconverter.DownloadStateConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the DownloadItemDao contract against one RoomDatabase. Instances hold no row data.
 * They hold only the SQL text and binding logic of the adapters and shared statements built in the
 * constructor, and the DAO methods below drive these.
 */
@SuppressWarnings("unchecked")
public final class DownloadItemDao_Impl implements DownloadItemDao {
  /**
   * The database that every adapter, shared statement and query in this class runs against. It
   * also provides the transaction calls and the suspending-transaction check that each method
   * makes before touching data.
   */
  private final RoomDatabase __db;

  /**
   * Writes all 30 columns with INSERT OR REPLACE. Inserting an item whose userId and assetId
   * already identify a stored row replaces that row instead of failing. Both insert and insertAll
   * use this one adapter.
   */
  private final EntityInsertionAdapter<DownloadItem> __insertionAdapterOfDownloadItem;

  /**
   * Removes a row by exact equality on userId and assetId. This is the only delete path that uses
   * = instead of LIKE, so wildcard characters in an item's ids are matched literally here.
   */
  private final EntityDeletionOrUpdateAdapter<DownloadItem> __deletionAdapterOfDownloadItem;

  /**
   * Rewrites all 30 columns of the row whose userId and assetId equal the item's. Unlike the
   * insertion adapter, it never creates a row: an item with no stored counterpart changes nothing.
   */
  private final EntityDeletionOrUpdateAdapter<DownloadItem> __updateAdapterOfDownloadItem;

  /**
   * Backs deleteAll(userId), which removes the rows whose userId matches the bound LIKE pattern.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Backs the argument-less deleteAll, which empties the table for every user. The _1 suffix only
   * keeps this field apart from the overload's field.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll_1;

  /**
   * Backs deleteByExoId, which removes rows whose exoDownloadId matches the bound LIKE pattern.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByExoId;

  /**
   * Backs deleteById. Its placeholders run assetId first, then userId, which fixes the bind order
   * used in deleteById.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Only attaches SQL text and binding code to __db; no statement is executed here. Each SQL
   * string is obtained through createQuery when a DAO method first acquires the matching
   * statement.
   */
  public DownloadItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadItem = new EntityInsertionAdapter<DownloadItem>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 30 placeholders are positional: bind puts the nth column's value
        // at index n. Adding, removing or reordering a column means changing this string, the
        // update string, and every bind index after the change in both adapters. The readers look
        // columns up by name and so are not affected by position.
        return "INSERT OR REPLACE INTO `download_table` (`userId`,`assetId`,`exoDownloadId`,`isSdcard`,`smilUri`,`streamUri`,`licenseUri`,`releasePid`,`metadata`,`trickPlayLocalUri`,`trickPlayRemoteUri`,`thumbnailLocalUri`,`thumbnailRemoteUri`,`championshipLocalUri`,`championshipRemoteUri`,`addedTime`,`playbackProgress`,`playbackProgressUpdateTime`,`downloadOnMobileNetwork`,`currentDownloadState`,`previousDownloadState`,`errorReason`,`bitrateEstimate`,`isDrmProtected`,`keysetId`,`completedTime`,`maxValidity`,`bitrateFraction`,`mediaRating`,`isKidType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadItem value) {
        // Each nullable reference property is checked and written as SQL NULL through bindNull
        // instead of being passed to bindString. Index 1 is userId and index 2 is assetId, the two
        // columns the delete and update adapters later match on.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getAssetId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAssetId());
        }
        // exoDownloadId is stored as plain text. deleteByExoId and findById(String) later search
        // this column with LIKE.
        if (value.getExoDownloadId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExoDownloadId());
        }
        final int _tmp;
        // Booleans are stored as integers, with true becoming 1 and false 0. The readers convert
        // any non-zero integer back to true, so a row edited to hold 2 would still read as true.
        _tmp = value.getSdcard() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getSmilUri() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSmilUri());
        }
        // Each URI-like property is stored as a plain string, or as NULL when unset. None is
        // parsed or checked here.
        if (value.getStreamUri() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStreamUri());
        }
        if (value.getLicenseUri() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLicenseUri());
        }
        if (value.getReleasePid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getReleasePid());
        }
        if (value.getMetadata() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMetadata());
        }
        if (value.getTrickPlayLocalUri() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTrickPlayLocalUri());
        }
        if (value.getTrickPlayRemoteUri() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTrickPlayRemoteUri());
        }
        if (value.getThumbnailLocalUri() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getThumbnailLocalUri());
        }
        if (value.getThumbnailRemoteUri() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getThumbnailRemoteUri());
        }
        if (value.getChampionshipLocalUri() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getChampionshipLocalUri());
        }
        if (value.getChampionshipRemoteUri() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getChampionshipRemoteUri());
        }
        // Long-valued timestamps and progress are unboxed only in the else branch, after the null
        // check. A null therefore becomes SQL NULL rather than throwing, and the readers restore
        // it as null through isNull.
        if (value.getAddedTime() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getAddedTime());
        }
        if (value.getPlaybackProgress() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getPlaybackProgress());
        }
        if (value.getPlaybackProgressUpdateTime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getPlaybackProgressUpdateTime());
        }
        final int _tmp_1;
        // downloadOnMobileNetwork is converted with no null check and is read back into a
        // primitive boolean. It therefore always has a 0 or 1 value in rows written by this
        // adapter.
        _tmp_1 = value.isDownloadOnMobileNetwork() ? 1 : 0;
        stmt.bindLong(19, _tmp_1);
        // The state enum is stored as the string DownloadStateConverter.fromState returns, and a
        // null result is written as NULL. The readers apply toState to the same text.
        // getAllDownloadItems(state) also filters through fromState, so filter values match what
        // this line stored.
        final String _tmp_2 = DownloadStateConverter.fromState(value.getCurrentDownloadState());
        if (_tmp_2 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_2);
        }
        // previousDownloadState is converted independently of currentDownloadState with the same
        // converter. Writing one state column therefore never changes the other.
        final String _tmp_3 = DownloadStateConverter.fromState(value.getPreviousDownloadState());
        if (_tmp_3 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_3);
        }
        // The error reason goes through DownloadErrorConverter.fromError, and a null result is
        // stored as NULL. The readers reverse it with toError.
        final String _tmp_4 = DownloadErrorConverter.fromError(value.getErrorReason());
        if (_tmp_4 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_4);
        }
        // bitrateEstimate is an Integer widened to long for binding. The readers take it back with
        // getInt, which holds every value written from an Integer.
        if (value.getBitrateEstimate() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getBitrateEstimate());
        }
        final int _tmp_5;
        _tmp_5 = value.getDrmProtected() ? 1 : 0;
        stmt.bindLong(24, _tmp_5);
        if (value.getKeysetId() == null) {
          stmt.bindNull(25);
        } else {
          // The keyset id is stored as raw bytes in a BLOB column. The readers return these bytes
          // unchanged through getBlob.
          stmt.bindBlob(25, value.getKeysetId());
        }
        if (value.getCompletedTime() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getCompletedTime());
        }
        // maxValidity follows the same nullable-long pattern as the timestamps above, so an unset
        // value stays NULL in the table.
        if (value.getMaxValidity() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getMaxValidity());
        }
        // bitrateFraction is bound with no null check, as a double, and read back with getFloat.
        // For example, 0.1f is stored as 0.10000000149011612, and getFloat narrows it back to
        // 0.1f.
        stmt.bindDouble(28, value.getBitrateFraction());
        if (value.getMediaRating() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getMediaRating());
        }
        final int _tmp_6;
        _tmp_6 = value.getIsKidType() ? 1 : 0;
        // isKidType fills index 30, the last placeholder. Any column added after it must take
        // index 31 in this method.
        stmt.bindLong(30, _tmp_6);
      }
    };
    this.__deletionAdapterOfDownloadItem = new EntityDeletionOrUpdateAdapter<DownloadItem>(__db) {
      @Override
      public String createQuery() {
        // Only the two key columns are bound, and the other 28 properties of the passed item are
        // ignored. A stale or partially filled copy of an item therefore still deletes the stored
        // row, provided its userId and assetId are correct.
        return "DELETE FROM `download_table` WHERE `userId` = ? AND `assetId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadItem value) {
        // A null key binds NULL. In SQL, = NULL is never true, so an item with a null userId or
        // assetId deletes nothing.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getAssetId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAssetId());
        }
      }
    };
    this.__updateAdapterOfDownloadItem = new EntityDeletionOrUpdateAdapter<DownloadItem>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation abort this statement with an error, and the
        // surrounding transaction then rolls back. Placeholders 1 to 30 follow the insert column
        // order, and placeholders 31 and 32 feed the WHERE clause.
        return "UPDATE OR ABORT `download_table` SET `userId` = ?,`assetId` = ?,`exoDownloadId` = ?,`isSdcard` = ?,`smilUri` = ?,`streamUri` = ?,`licenseUri` = ?,`releasePid` = ?,`metadata` = ?,`trickPlayLocalUri` = ?,`trickPlayRemoteUri` = ?,`thumbnailLocalUri` = ?,`thumbnailRemoteUri` = ?,`championshipLocalUri` = ?,`championshipRemoteUri` = ?,`addedTime` = ?,`playbackProgress` = ?,`playbackProgressUpdateTime` = ?,`downloadOnMobileNetwork` = ?,`currentDownloadState` = ?,`previousDownloadState` = ?,`errorReason` = ?,`bitrateEstimate` = ?,`isDrmProtected` = ?,`keysetId` = ?,`completedTime` = ?,`maxValidity` = ?,`bitrateFraction` = ?,`mediaRating` = ?,`isKidType` = ? WHERE `userId` = ? AND `assetId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadItem value) {
        // Indices 1 to 30 repeat the insertion adapter's binding line for line. A column change
        // must be made in both bind methods and both SQL strings, or the SET values shift into the
        // wrong columns.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getAssetId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAssetId());
        }
        if (value.getExoDownloadId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExoDownloadId());
        }
        final int _tmp;
        _tmp = value.getSdcard() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getSmilUri() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSmilUri());
        }
        if (value.getStreamUri() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStreamUri());
        }
        if (value.getLicenseUri() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLicenseUri());
        }
        if (value.getReleasePid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getReleasePid());
        }
        if (value.getMetadata() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMetadata());
        }
        if (value.getTrickPlayLocalUri() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTrickPlayLocalUri());
        }
        if (value.getTrickPlayRemoteUri() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTrickPlayRemoteUri());
        }
        if (value.getThumbnailLocalUri() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getThumbnailLocalUri());
        }
        if (value.getThumbnailRemoteUri() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getThumbnailRemoteUri());
        }
        if (value.getChampionshipLocalUri() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getChampionshipLocalUri());
        }
        if (value.getChampionshipRemoteUri() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getChampionshipRemoteUri());
        }
        if (value.getAddedTime() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getAddedTime());
        }
        if (value.getPlaybackProgress() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getPlaybackProgress());
        }
        if (value.getPlaybackProgressUpdateTime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getPlaybackProgressUpdateTime());
        }
        // As in the insert binding, downloadOnMobileNetwork and the other booleans are written as
        // 1 or 0 at the same indices.
        final int _tmp_1;
        _tmp_1 = value.isDownloadOnMobileNetwork() ? 1 : 0;
        stmt.bindLong(19, _tmp_1);
        final String _tmp_2 = DownloadStateConverter.fromState(value.getCurrentDownloadState());
        if (_tmp_2 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_2);
        }
        final String _tmp_3 = DownloadStateConverter.fromState(value.getPreviousDownloadState());
        if (_tmp_3 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_3);
        }
        final String _tmp_4 = DownloadErrorConverter.fromError(value.getErrorReason());
        if (_tmp_4 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_4);
        }
        if (value.getBitrateEstimate() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getBitrateEstimate());
        }
        final int _tmp_5;
        _tmp_5 = value.getDrmProtected() ? 1 : 0;
        stmt.bindLong(24, _tmp_5);
        if (value.getKeysetId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindBlob(25, value.getKeysetId());
        }
        if (value.getCompletedTime() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getCompletedTime());
        }
        if (value.getMaxValidity() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getMaxValidity());
        }
        // bitrateFraction takes index 28 here as well, so the SET clause and the insert column
        // list stay aligned.
        stmt.bindDouble(28, value.getBitrateFraction());
        if (value.getMediaRating() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getMediaRating());
        }
        final int _tmp_6;
        _tmp_6 = value.getIsKidType() ? 1 : 0;
        stmt.bindLong(30, _tmp_6);
        // The key values are bound a second time, for the WHERE clause. SET writes these same
        // values into userId and assetId, so the row keeps its key. An item whose key is absent
        // from the table matches zero rows and raises no error.
        if (value.getUserId() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getUserId());
        }
        if (value.getAssetId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getAssetId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With LIKE, % and _ in the bound userId act as wildcards, and case is ignored for ASCII
        // letters. For example, binding "user_1" also removes the rows of "userA1" and "USER_1".
        final String _query = "DELETE FROM download_table WHERE userId LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause and no placeholders, so this statement needs no binding before it
        // runs.
        final String _query = "DELETE FROM download_table";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByExoId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches exoDownloadId as a LIKE pattern, so wildcard characters and ASCII case
        // differences can make one call remove several rows.
        final String _query = "DELETE FROM download_table WHERE exoDownloadId LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The SQL names assetId before userId, so the caller must bind assetId at index 1 and
        // userId at index 2, opposite to deleteById's parameter order.
        final String _query = "DELETE FROM download_table WHERE assetId LIKE ? And userId LIKE ?";
        return _query;
      }
    };
  }

  /**
   * Runs the insert in its own transaction. If the adapter throws, setTransactionSuccessful is
   * skipped and endTransaction rolls the row back. Inside a caller's transaction, this one nests
   * and takes effect only when the outer one commits.
   */
  @Override
  public void insert(final DownloadItem downloadItem) {
    // Fails fast when called inside a suspending transaction, which these blocking methods do not
    // support. Every DAO method makes this check before touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadItem.insert(downloadItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores the whole list in one transaction, so either every item is written or, if any insert
   * throws, none is. Two items in the list with the same userId and assetId resolve through
   * REPLACE, and the later item's values remain. An empty list commits with no change.
   */
  @Override
  public void insertAll(final List<DownloadItem> downloadItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadItem.insert(downloadItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes through the exact-match adapter inside a transaction. The number of deleted rows that
   * handle computes is not returned, so callers cannot tell whether the row existed.
   */
  @Override
  public void delete(final DownloadItem downloadItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDownloadItem.handle(downloadItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes every column of the item through the update adapter, not only response-related fields.
   * The row must already exist, because an update that matches no row changes nothing, and the
   * affected count is discarded.
   */
  @Override
  public void updateResponse(final DownloadItem downloadItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDownloadItem.handle(downloadItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The shared statement is acquired and bound before the transaction starts, and it is released
   * in the finally block after endTransaction. A null userId binds NULL, and LIKE NULL matches no
   * row, so nothing is deleted in that case.
   */
  @Override
  public void deleteAll(final String userId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the single cached statement when it is free. If another caller holds it,
    // acquire compiles a separate one, so concurrent calls do not share bound arguments.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows. The result is ignored, so this
      // method reports no result even when nothing matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // release returns the statement to the shared slot only if it is the cached instance. A
      // statement created because the slot was busy is not kept for reuse.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Empties the whole table for all users in one transaction. No argument is bound, so the shared
   * statement can be executed as soon as it is acquired.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll_1.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll_1.release(_stmt);
    }
  }

  /**
   * Removes the rows whose exoDownloadId matches as a LIKE pattern. A null id binds NULL and
   * matches nothing. The other columns, including userId, play no part, so rows of different users
   * can be removed together.
   */
  @Override
  public void deleteByExoId(final String exoDownloadId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByExoId.acquire();
    int _argIndex = 1;
    if (exoDownloadId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, exoDownloadId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByExoId.release(_stmt);
    }
  }

  /**
   * Deletes by assetId and userId, both matched with LIKE rather than with the exact equality used
   * by delete(DownloadItem). A pattern can therefore remove more than one row.
   */
  @Override
  public void deleteById(final String userId, final String assetId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // Index 1 takes assetId because of the placeholder order in the shared statement. Swapping
    // these two binds would compare each value against the other column.
    if (assetId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, assetId);
    }
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Returns every item whose userId matches as a LIKE pattern. Rows come in whatever order SQLite
   * yields them, since no ORDER BY is given. The result is an empty list, not null, when nothing
   * matches.
   */
  @Override
  public List<DownloadItem> getAllDownloadItems(final String userId) {
    final String _sql = "SELECT * FROM download_table WHERE userId LIKE ?";
    // The second argument is the number of placeholders that will be bound. The query comes from a
    // shared pool, and the finally block must release it exactly once and only after the cursor is
    // done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor without first copying it into memory, and null passes no
    // cancellation signal. The cursor stays open until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once, before the loop. If the table lacks any listed
      // column, getColumnIndexOrThrow throws, and the finally block still closes the cursor and
      // releases the query.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfExoDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "exoDownloadId");
      final int _cursorIndexOfSdcard = CursorUtil.getColumnIndexOrThrow(_cursor, "isSdcard");
      final int _cursorIndexOfSmilUri = CursorUtil.getColumnIndexOrThrow(_cursor, "smilUri");
      final int _cursorIndexOfStreamUri = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUri");
      final int _cursorIndexOfLicenseUri = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseUri");
      final int _cursorIndexOfReleasePid = CursorUtil.getColumnIndexOrThrow(_cursor, "releasePid");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfTrickPlayLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trickPlayLocalUri");
      final int _cursorIndexOfTrickPlayRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trickPlayRemoteUri");
      final int _cursorIndexOfThumbnailLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailLocalUri");
      final int _cursorIndexOfThumbnailRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailRemoteUri");
      final int _cursorIndexOfChampionshipLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "championshipLocalUri");
      final int _cursorIndexOfChampionshipRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "championshipRemoteUri");
      final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addedTime");
      final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackProgress");
      final int _cursorIndexOfPlaybackProgressUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackProgressUpdateTime");
      final int _cursorIndexOfDownloadOnMobileNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadOnMobileNetwork");
      final int _cursorIndexOfCurrentDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDownloadState");
      final int _cursorIndexOfPreviousDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "previousDownloadState");
      final int _cursorIndexOfErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "errorReason");
      final int _cursorIndexOfBitrateEstimate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrateEstimate");
      final int _cursorIndexOfDrmProtected = CursorUtil.getColumnIndexOrThrow(_cursor, "isDrmProtected");
      final int _cursorIndexOfKeysetId = CursorUtil.getColumnIndexOrThrow(_cursor, "keysetId");
      final int _cursorIndexOfCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completedTime");
      final int _cursorIndexOfMaxValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxValidity");
      final int _cursorIndexOfBitrateFraction = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrateFraction");
      final int _cursorIndexOfMediaRating = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaRating");
      final int _cursorIndexOfIsKidType = CursorUtil.getColumnIndexOrThrow(_cursor, "isKidType");
      // The list is sized from getCount, the number of rows the query matched, so adding the rows
      // never grows the list.
      final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpUserId;
        // userId and assetId are read first because the DownloadItem constructor requires them.
        // Every other column is applied through a setter afterwards.
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpAssetId;
        _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
        final DownloadItem _item = new DownloadItem(_tmpUserId,_tmpAssetId);
        final String _tmpExoDownloadId;
        _tmpExoDownloadId = _cursor.getString(_cursorIndexOfExoDownloadId);
        _item.setExoDownloadId(_tmpExoDownloadId);
        final Boolean _tmpIsSdcard;
        final int _tmp;
        // Reads the stored integer and treats any non-zero value as true, the inverse of the 1 or
        // 0 written by the adapters.
        _tmp = _cursor.getInt(_cursorIndexOfSdcard);
        _tmpIsSdcard = _tmp != 0;
        _item.setSdcard(_tmpIsSdcard);
        final String _tmpSmilUri;
        // getString already yields null for a NULL text column, so the string columns need no
        // isNull check, unlike the numeric columns below.
        _tmpSmilUri = _cursor.getString(_cursorIndexOfSmilUri);
        _item.setSmilUri(_tmpSmilUri);
        final String _tmpStreamUri;
        _tmpStreamUri = _cursor.getString(_cursorIndexOfStreamUri);
        _item.setStreamUri(_tmpStreamUri);
        final String _tmpLicenseUri;
        _tmpLicenseUri = _cursor.getString(_cursorIndexOfLicenseUri);
        _item.setLicenseUri(_tmpLicenseUri);
        final String _tmpReleasePid;
        _tmpReleasePid = _cursor.getString(_cursorIndexOfReleasePid);
        _item.setReleasePid(_tmpReleasePid);
        final String _tmpMetadata;
        _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        _item.setMetadata(_tmpMetadata);
        final String _tmpTrickPlayLocalUri;
        _tmpTrickPlayLocalUri = _cursor.getString(_cursorIndexOfTrickPlayLocalUri);
        _item.setTrickPlayLocalUri(_tmpTrickPlayLocalUri);
        final String _tmpTrickPlayRemoteUri;
        _tmpTrickPlayRemoteUri = _cursor.getString(_cursorIndexOfTrickPlayRemoteUri);
        _item.setTrickPlayRemoteUri(_tmpTrickPlayRemoteUri);
        final String _tmpThumbnailLocalUri;
        _tmpThumbnailLocalUri = _cursor.getString(_cursorIndexOfThumbnailLocalUri);
        _item.setThumbnailLocalUri(_tmpThumbnailLocalUri);
        final String _tmpThumbnailRemoteUri;
        _tmpThumbnailRemoteUri = _cursor.getString(_cursorIndexOfThumbnailRemoteUri);
        _item.setThumbnailRemoteUri(_tmpThumbnailRemoteUri);
        final String _tmpChampionshipLocalUri;
        _tmpChampionshipLocalUri = _cursor.getString(_cursorIndexOfChampionshipLocalUri);
        _item.setChampionshipLocalUri(_tmpChampionshipLocalUri);
        final String _tmpChampionshipRemoteUri;
        _tmpChampionshipRemoteUri = _cursor.getString(_cursorIndexOfChampionshipRemoteUri);
        _item.setChampionshipRemoteUri(_tmpChampionshipRemoteUri);
        final Long _tmpAddedTime;
        // Nullable numeric columns check isNull before reading. Without that check, getLong would
        // turn NULL into a number. For example, a row written with addedTime null comes back with
        // addedTime null.
        if (_cursor.isNull(_cursorIndexOfAddedTime)) {
          _tmpAddedTime = null;
        } else {
          _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
        }
        _item.setAddedTime(_tmpAddedTime);
        final Long _tmpPlaybackProgress;
        if (_cursor.isNull(_cursorIndexOfPlaybackProgress)) {
          _tmpPlaybackProgress = null;
        } else {
          _tmpPlaybackProgress = _cursor.getLong(_cursorIndexOfPlaybackProgress);
        }
        _item.setPlaybackProgress(_tmpPlaybackProgress);
        final Long _tmpPlaybackProgressUpdateTime;
        if (_cursor.isNull(_cursorIndexOfPlaybackProgressUpdateTime)) {
          _tmpPlaybackProgressUpdateTime = null;
        } else {
          _tmpPlaybackProgressUpdateTime = _cursor.getLong(_cursorIndexOfPlaybackProgressUpdateTime);
        }
        _item.setPlaybackProgressUpdateTime(_tmpPlaybackProgressUpdateTime);
        final boolean _tmpDownloadOnMobileNetwork;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloadOnMobileNetwork);
        _tmpDownloadOnMobileNetwork = _tmp_1 != 0;
        _item.setDownloadOnMobileNetwork(_tmpDownloadOnMobileNetwork);
        final Download.STATE _tmpCurrentDownloadState;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfCurrentDownloadState);
        // The stored text goes back through DownloadStateConverter.toState, the counterpart of the
        // fromState call used when writing. Whatever toState returns for NULL or for unknown text
        // is what the item receives.
        _tmpCurrentDownloadState = DownloadStateConverter.toState(_tmp_2);
        _item.setCurrentDownloadState(_tmpCurrentDownloadState);
        final Download.STATE _tmpPreviousDownloadState;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfPreviousDownloadState);
        _tmpPreviousDownloadState = DownloadStateConverter.toState(_tmp_3);
        _item.setPreviousDownloadState(_tmpPreviousDownloadState);
        final Download.ERROR _tmpErrorReason;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfErrorReason);
        // The error column is decoded with DownloadErrorConverter.toError, which mirrors the
        // fromError call used on write.
        _tmpErrorReason = DownloadErrorConverter.toError(_tmp_4);
        _item.setErrorReason(_tmpErrorReason);
        final Integer _tmpBitrateEstimate;
        if (_cursor.isNull(_cursorIndexOfBitrateEstimate)) {
          _tmpBitrateEstimate = null;
        } else {
          // getInt is enough here because the value was written from an Integer, so a stored
          // bitrate estimate always fits.
          _tmpBitrateEstimate = _cursor.getInt(_cursorIndexOfBitrateEstimate);
        }
        _item.setBitrateEstimate(_tmpBitrateEstimate);
        final Boolean _tmpIsDrmProtected;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfDrmProtected);
        _tmpIsDrmProtected = _tmp_5 != 0;
        _item.setDrmProtected(_tmpIsDrmProtected);
        final byte[] _tmpKeysetId;
        // The keyset bytes are handed to the item exactly as read from the BLOB column.
        _tmpKeysetId = _cursor.getBlob(_cursorIndexOfKeysetId);
        _item.setKeysetId(_tmpKeysetId);
        final Long _tmpCompletedTime;
        if (_cursor.isNull(_cursorIndexOfCompletedTime)) {
          _tmpCompletedTime = null;
        } else {
          _tmpCompletedTime = _cursor.getLong(_cursorIndexOfCompletedTime);
        }
        _item.setCompletedTime(_tmpCompletedTime);
        final Long _tmpMaxValidity;
        if (_cursor.isNull(_cursorIndexOfMaxValidity)) {
          _tmpMaxValidity = null;
        } else {
          _tmpMaxValidity = _cursor.getLong(_cursorIndexOfMaxValidity);
        }
        _item.setMaxValidity(_tmpMaxValidity);
        final float _tmpBitrateFraction;
        // getFloat narrows the stored double back to the float the item holds.
        _tmpBitrateFraction = _cursor.getFloat(_cursorIndexOfBitrateFraction);
        _item.setBitrateFraction(_tmpBitrateFraction);
        final String _tmpMediaRating;
        _tmpMediaRating = _cursor.getString(_cursorIndexOfMediaRating);
        _item.setMediaRating(_tmpMediaRating);
        final boolean _tmpIsKidType;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsKidType);
        _tmpIsKidType = _tmp_6 != 0;
        _item.setIsKidType(_tmpIsKidType);
        // Items are appended in cursor order, so the list keeps the order in which SQLite returned
        // the rows.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, both on a normal return and when any
      // read or setter throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row of every user, with no filter and no ordering. The result is an empty list
   * when the table is empty.
   */
  @Override
  public List<DownloadItem> getAllDownloadItems() {
    final String _sql = "SELECT * FROM download_table";
    // Zero arguments, because the SQL has no placeholders, so nothing is bound before the query
    // runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfExoDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "exoDownloadId");
      final int _cursorIndexOfSdcard = CursorUtil.getColumnIndexOrThrow(_cursor, "isSdcard");
      final int _cursorIndexOfSmilUri = CursorUtil.getColumnIndexOrThrow(_cursor, "smilUri");
      final int _cursorIndexOfStreamUri = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUri");
      final int _cursorIndexOfLicenseUri = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseUri");
      final int _cursorIndexOfReleasePid = CursorUtil.getColumnIndexOrThrow(_cursor, "releasePid");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfTrickPlayLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trickPlayLocalUri");
      final int _cursorIndexOfTrickPlayRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trickPlayRemoteUri");
      final int _cursorIndexOfThumbnailLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailLocalUri");
      final int _cursorIndexOfThumbnailRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailRemoteUri");
      final int _cursorIndexOfChampionshipLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "championshipLocalUri");
      final int _cursorIndexOfChampionshipRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "championshipRemoteUri");
      final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addedTime");
      final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackProgress");
      final int _cursorIndexOfPlaybackProgressUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackProgressUpdateTime");
      final int _cursorIndexOfDownloadOnMobileNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadOnMobileNetwork");
      final int _cursorIndexOfCurrentDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDownloadState");
      final int _cursorIndexOfPreviousDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "previousDownloadState");
      final int _cursorIndexOfErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "errorReason");
      final int _cursorIndexOfBitrateEstimate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrateEstimate");
      final int _cursorIndexOfDrmProtected = CursorUtil.getColumnIndexOrThrow(_cursor, "isDrmProtected");
      final int _cursorIndexOfKeysetId = CursorUtil.getColumnIndexOrThrow(_cursor, "keysetId");
      final int _cursorIndexOfCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completedTime");
      final int _cursorIndexOfMaxValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxValidity");
      final int _cursorIndexOfBitrateFraction = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrateFraction");
      final int _cursorIndexOfMediaRating = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaRating");
      final int _cursorIndexOfIsKidType = CursorUtil.getColumnIndexOrThrow(_cursor, "isKidType");
      final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
      // moveToNext starts before the first row and visits each row once. An empty table skips the
      // loop and returns the empty list built above.
      while(_cursor.moveToNext()) {
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpAssetId;
        _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
        // Rows are rebuilt exactly as in getAllDownloadItems(userId): the constructor gets the key
        // columns, and the setters apply the remaining 28 columns.
        final DownloadItem _item = new DownloadItem(_tmpUserId,_tmpAssetId);
        final String _tmpExoDownloadId;
        _tmpExoDownloadId = _cursor.getString(_cursorIndexOfExoDownloadId);
        _item.setExoDownloadId(_tmpExoDownloadId);
        final Boolean _tmpIsSdcard;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSdcard);
        _tmpIsSdcard = _tmp != 0;
        _item.setSdcard(_tmpIsSdcard);
        final String _tmpSmilUri;
        _tmpSmilUri = _cursor.getString(_cursorIndexOfSmilUri);
        _item.setSmilUri(_tmpSmilUri);
        final String _tmpStreamUri;
        _tmpStreamUri = _cursor.getString(_cursorIndexOfStreamUri);
        _item.setStreamUri(_tmpStreamUri);
        final String _tmpLicenseUri;
        _tmpLicenseUri = _cursor.getString(_cursorIndexOfLicenseUri);
        _item.setLicenseUri(_tmpLicenseUri);
        final String _tmpReleasePid;
        _tmpReleasePid = _cursor.getString(_cursorIndexOfReleasePid);
        _item.setReleasePid(_tmpReleasePid);
        final String _tmpMetadata;
        _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        _item.setMetadata(_tmpMetadata);
        final String _tmpTrickPlayLocalUri;
        _tmpTrickPlayLocalUri = _cursor.getString(_cursorIndexOfTrickPlayLocalUri);
        _item.setTrickPlayLocalUri(_tmpTrickPlayLocalUri);
        final String _tmpTrickPlayRemoteUri;
        _tmpTrickPlayRemoteUri = _cursor.getString(_cursorIndexOfTrickPlayRemoteUri);
        _item.setTrickPlayRemoteUri(_tmpTrickPlayRemoteUri);
        final String _tmpThumbnailLocalUri;
        _tmpThumbnailLocalUri = _cursor.getString(_cursorIndexOfThumbnailLocalUri);
        _item.setThumbnailLocalUri(_tmpThumbnailLocalUri);
        final String _tmpThumbnailRemoteUri;
        _tmpThumbnailRemoteUri = _cursor.getString(_cursorIndexOfThumbnailRemoteUri);
        _item.setThumbnailRemoteUri(_tmpThumbnailRemoteUri);
        final String _tmpChampionshipLocalUri;
        _tmpChampionshipLocalUri = _cursor.getString(_cursorIndexOfChampionshipLocalUri);
        _item.setChampionshipLocalUri(_tmpChampionshipLocalUri);
        final String _tmpChampionshipRemoteUri;
        _tmpChampionshipRemoteUri = _cursor.getString(_cursorIndexOfChampionshipRemoteUri);
        _item.setChampionshipRemoteUri(_tmpChampionshipRemoteUri);
        final Long _tmpAddedTime;
        if (_cursor.isNull(_cursorIndexOfAddedTime)) {
          _tmpAddedTime = null;
        } else {
          _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
        }
        // Each nullable timestamp is passed to its setter as the null or boxed value decided just
        // above, never as a default number.
        _item.setAddedTime(_tmpAddedTime);
        final Long _tmpPlaybackProgress;
        if (_cursor.isNull(_cursorIndexOfPlaybackProgress)) {
          _tmpPlaybackProgress = null;
        } else {
          _tmpPlaybackProgress = _cursor.getLong(_cursorIndexOfPlaybackProgress);
        }
        _item.setPlaybackProgress(_tmpPlaybackProgress);
        final Long _tmpPlaybackProgressUpdateTime;
        if (_cursor.isNull(_cursorIndexOfPlaybackProgressUpdateTime)) {
          _tmpPlaybackProgressUpdateTime = null;
        } else {
          _tmpPlaybackProgressUpdateTime = _cursor.getLong(_cursorIndexOfPlaybackProgressUpdateTime);
        }
        _item.setPlaybackProgressUpdateTime(_tmpPlaybackProgressUpdateTime);
        final boolean _tmpDownloadOnMobileNetwork;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloadOnMobileNetwork);
        _tmpDownloadOnMobileNetwork = _tmp_1 != 0;
        _item.setDownloadOnMobileNetwork(_tmpDownloadOnMobileNetwork);
        final Download.STATE _tmpCurrentDownloadState;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfCurrentDownloadState);
        // The current and previous states are decoded separately, so a row can have a current
        // state and no previous one, or the other way round.
        _tmpCurrentDownloadState = DownloadStateConverter.toState(_tmp_2);
        _item.setCurrentDownloadState(_tmpCurrentDownloadState);
        final Download.STATE _tmpPreviousDownloadState;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfPreviousDownloadState);
        _tmpPreviousDownloadState = DownloadStateConverter.toState(_tmp_3);
        _item.setPreviousDownloadState(_tmpPreviousDownloadState);
        final Download.ERROR _tmpErrorReason;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfErrorReason);
        _tmpErrorReason = DownloadErrorConverter.toError(_tmp_4);
        _item.setErrorReason(_tmpErrorReason);
        final Integer _tmpBitrateEstimate;
        if (_cursor.isNull(_cursorIndexOfBitrateEstimate)) {
          _tmpBitrateEstimate = null;
        } else {
          _tmpBitrateEstimate = _cursor.getInt(_cursorIndexOfBitrateEstimate);
        }
        _item.setBitrateEstimate(_tmpBitrateEstimate);
        final Boolean _tmpIsDrmProtected;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfDrmProtected);
        _tmpIsDrmProtected = _tmp_5 != 0;
        _item.setDrmProtected(_tmpIsDrmProtected);
        final byte[] _tmpKeysetId;
        _tmpKeysetId = _cursor.getBlob(_cursorIndexOfKeysetId);
        _item.setKeysetId(_tmpKeysetId);
        final Long _tmpCompletedTime;
        if (_cursor.isNull(_cursorIndexOfCompletedTime)) {
          _tmpCompletedTime = null;
        } else {
          _tmpCompletedTime = _cursor.getLong(_cursorIndexOfCompletedTime);
        }
        _item.setCompletedTime(_tmpCompletedTime);
        final Long _tmpMaxValidity;
        if (_cursor.isNull(_cursorIndexOfMaxValidity)) {
          _tmpMaxValidity = null;
        } else {
          _tmpMaxValidity = _cursor.getLong(_cursorIndexOfMaxValidity);
        }
        _item.setMaxValidity(_tmpMaxValidity);
        final float _tmpBitrateFraction;
        _tmpBitrateFraction = _cursor.getFloat(_cursorIndexOfBitrateFraction);
        // As in the other readers, the float comes from the double column the adapters bound.
        _item.setBitrateFraction(_tmpBitrateFraction);
        final String _tmpMediaRating;
        _tmpMediaRating = _cursor.getString(_cursorIndexOfMediaRating);
        _item.setMediaRating(_tmpMediaRating);
        final boolean _tmpIsKidType;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsKidType);
        _tmpIsKidType = _tmp_6 != 0;
        _item.setIsKidType(_tmpIsKidType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Filters on currentDownloadState alone, after turning the requested state into its stored text
   * with the same fromState used on write. The text is matched with LIKE, so only rows whose
   * stored string matches that pattern are returned. previousDownloadState is not consulted.
   */
  @Override
  public List<DownloadItem> getAllDownloadItems(final Download.STATE state) {
    final String _sql = "SELECT * FROM download_table WHERE currentDownloadState LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // If fromState yields null, NULL is bound, and LIKE NULL matches no row, so the method returns
    // an empty list.
    final String _tmp = DownloadStateConverter.fromState(state);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfExoDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "exoDownloadId");
      final int _cursorIndexOfSdcard = CursorUtil.getColumnIndexOrThrow(_cursor, "isSdcard");
      final int _cursorIndexOfSmilUri = CursorUtil.getColumnIndexOrThrow(_cursor, "smilUri");
      final int _cursorIndexOfStreamUri = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUri");
      final int _cursorIndexOfLicenseUri = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseUri");
      final int _cursorIndexOfReleasePid = CursorUtil.getColumnIndexOrThrow(_cursor, "releasePid");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfTrickPlayLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trickPlayLocalUri");
      final int _cursorIndexOfTrickPlayRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trickPlayRemoteUri");
      final int _cursorIndexOfThumbnailLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailLocalUri");
      final int _cursorIndexOfThumbnailRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailRemoteUri");
      final int _cursorIndexOfChampionshipLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "championshipLocalUri");
      final int _cursorIndexOfChampionshipRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "championshipRemoteUri");
      final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addedTime");
      final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackProgress");
      final int _cursorIndexOfPlaybackProgressUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackProgressUpdateTime");
      final int _cursorIndexOfDownloadOnMobileNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadOnMobileNetwork");
      final int _cursorIndexOfCurrentDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDownloadState");
      final int _cursorIndexOfPreviousDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "previousDownloadState");
      final int _cursorIndexOfErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "errorReason");
      final int _cursorIndexOfBitrateEstimate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrateEstimate");
      final int _cursorIndexOfDrmProtected = CursorUtil.getColumnIndexOrThrow(_cursor, "isDrmProtected");
      final int _cursorIndexOfKeysetId = CursorUtil.getColumnIndexOrThrow(_cursor, "keysetId");
      final int _cursorIndexOfCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completedTime");
      final int _cursorIndexOfMaxValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxValidity");
      final int _cursorIndexOfBitrateFraction = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrateFraction");
      final int _cursorIndexOfMediaRating = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaRating");
      final int _cursorIndexOfIsKidType = CursorUtil.getColumnIndexOrThrow(_cursor, "isKidType");
      final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpAssetId;
        _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
        final DownloadItem _item = new DownloadItem(_tmpUserId,_tmpAssetId);
        final String _tmpExoDownloadId;
        _tmpExoDownloadId = _cursor.getString(_cursorIndexOfExoDownloadId);
        _item.setExoDownloadId(_tmpExoDownloadId);
        final Boolean _tmpIsSdcard;
        // _tmp already holds the bound state string, so this method's read temporaries are
        // numbered one higher than in the other readers. The numbering has no effect on behaviour.
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSdcard);
        _tmpIsSdcard = _tmp_1 != 0;
        _item.setSdcard(_tmpIsSdcard);
        final String _tmpSmilUri;
        _tmpSmilUri = _cursor.getString(_cursorIndexOfSmilUri);
        _item.setSmilUri(_tmpSmilUri);
        final String _tmpStreamUri;
        _tmpStreamUri = _cursor.getString(_cursorIndexOfStreamUri);
        _item.setStreamUri(_tmpStreamUri);
        final String _tmpLicenseUri;
        _tmpLicenseUri = _cursor.getString(_cursorIndexOfLicenseUri);
        _item.setLicenseUri(_tmpLicenseUri);
        final String _tmpReleasePid;
        _tmpReleasePid = _cursor.getString(_cursorIndexOfReleasePid);
        _item.setReleasePid(_tmpReleasePid);
        final String _tmpMetadata;
        _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        _item.setMetadata(_tmpMetadata);
        final String _tmpTrickPlayLocalUri;
        _tmpTrickPlayLocalUri = _cursor.getString(_cursorIndexOfTrickPlayLocalUri);
        _item.setTrickPlayLocalUri(_tmpTrickPlayLocalUri);
        final String _tmpTrickPlayRemoteUri;
        _tmpTrickPlayRemoteUri = _cursor.getString(_cursorIndexOfTrickPlayRemoteUri);
        _item.setTrickPlayRemoteUri(_tmpTrickPlayRemoteUri);
        final String _tmpThumbnailLocalUri;
        _tmpThumbnailLocalUri = _cursor.getString(_cursorIndexOfThumbnailLocalUri);
        _item.setThumbnailLocalUri(_tmpThumbnailLocalUri);
        final String _tmpThumbnailRemoteUri;
        _tmpThumbnailRemoteUri = _cursor.getString(_cursorIndexOfThumbnailRemoteUri);
        _item.setThumbnailRemoteUri(_tmpThumbnailRemoteUri);
        final String _tmpChampionshipLocalUri;
        _tmpChampionshipLocalUri = _cursor.getString(_cursorIndexOfChampionshipLocalUri);
        _item.setChampionshipLocalUri(_tmpChampionshipLocalUri);
        final String _tmpChampionshipRemoteUri;
        _tmpChampionshipRemoteUri = _cursor.getString(_cursorIndexOfChampionshipRemoteUri);
        _item.setChampionshipRemoteUri(_tmpChampionshipRemoteUri);
        final Long _tmpAddedTime;
        if (_cursor.isNull(_cursorIndexOfAddedTime)) {
          _tmpAddedTime = null;
        } else {
          _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
        }
        _item.setAddedTime(_tmpAddedTime);
        final Long _tmpPlaybackProgress;
        if (_cursor.isNull(_cursorIndexOfPlaybackProgress)) {
          _tmpPlaybackProgress = null;
        } else {
          _tmpPlaybackProgress = _cursor.getLong(_cursorIndexOfPlaybackProgress);
        }
        _item.setPlaybackProgress(_tmpPlaybackProgress);
        final Long _tmpPlaybackProgressUpdateTime;
        if (_cursor.isNull(_cursorIndexOfPlaybackProgressUpdateTime)) {
          _tmpPlaybackProgressUpdateTime = null;
        } else {
          _tmpPlaybackProgressUpdateTime = _cursor.getLong(_cursorIndexOfPlaybackProgressUpdateTime);
        }
        _item.setPlaybackProgressUpdateTime(_tmpPlaybackProgressUpdateTime);
        final boolean _tmpDownloadOnMobileNetwork;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDownloadOnMobileNetwork);
        _tmpDownloadOnMobileNetwork = _tmp_2 != 0;
        _item.setDownloadOnMobileNetwork(_tmpDownloadOnMobileNetwork);
        final Download.STATE _tmpCurrentDownloadState;
        final String _tmp_3;
        // The filter was applied to this column, yet its text is still decoded with toState, so
        // the item holds the enum value rather than the matched string.
        _tmp_3 = _cursor.getString(_cursorIndexOfCurrentDownloadState);
        _tmpCurrentDownloadState = DownloadStateConverter.toState(_tmp_3);
        _item.setCurrentDownloadState(_tmpCurrentDownloadState);
        final Download.STATE _tmpPreviousDownloadState;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfPreviousDownloadState);
        _tmpPreviousDownloadState = DownloadStateConverter.toState(_tmp_4);
        _item.setPreviousDownloadState(_tmpPreviousDownloadState);
        final Download.ERROR _tmpErrorReason;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfErrorReason);
        _tmpErrorReason = DownloadErrorConverter.toError(_tmp_5);
        _item.setErrorReason(_tmpErrorReason);
        final Integer _tmpBitrateEstimate;
        if (_cursor.isNull(_cursorIndexOfBitrateEstimate)) {
          _tmpBitrateEstimate = null;
        } else {
          _tmpBitrateEstimate = _cursor.getInt(_cursorIndexOfBitrateEstimate);
        }
        _item.setBitrateEstimate(_tmpBitrateEstimate);
        final Boolean _tmpIsDrmProtected;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDrmProtected);
        _tmpIsDrmProtected = _tmp_6 != 0;
        _item.setDrmProtected(_tmpIsDrmProtected);
        final byte[] _tmpKeysetId;
        _tmpKeysetId = _cursor.getBlob(_cursorIndexOfKeysetId);
        _item.setKeysetId(_tmpKeysetId);
        final Long _tmpCompletedTime;
        if (_cursor.isNull(_cursorIndexOfCompletedTime)) {
          _tmpCompletedTime = null;
        } else {
          _tmpCompletedTime = _cursor.getLong(_cursorIndexOfCompletedTime);
        }
        _item.setCompletedTime(_tmpCompletedTime);
        final Long _tmpMaxValidity;
        if (_cursor.isNull(_cursorIndexOfMaxValidity)) {
          _tmpMaxValidity = null;
        } else {
          _tmpMaxValidity = _cursor.getLong(_cursorIndexOfMaxValidity);
        }
        _item.setMaxValidity(_tmpMaxValidity);
        final float _tmpBitrateFraction;
        _tmpBitrateFraction = _cursor.getFloat(_cursorIndexOfBitrateFraction);
        _item.setBitrateFraction(_tmpBitrateFraction);
        final String _tmpMediaRating;
        _tmpMediaRating = _cursor.getString(_cursorIndexOfMediaRating);
        _item.setMediaRating(_tmpMediaRating);
        final boolean _tmpIsKidType;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsKidType);
        _tmpIsKidType = _tmp_7 != 0;
        _item.setIsKidType(_tmpIsKidType);
        // Each matching row becomes a new DownloadItem. Two rows with the same ids cannot both
        // appear, because REPLACE keeps one row per userId and assetId.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Combines the user filter and the state filter, and a row must match both LIKE patterns. A null
   * userId or a null converted state makes the method return an empty list.
   */
  @Override
  public List<DownloadItem> getAllDownloadItems(final String userId, final Download.STATE state) {
    final String _sql = "SELECT * FROM download_table WHERE userId LIKE ? And currentDownloadState LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The placeholder order here is userId, then state, the same as the parameter order, unlike
    // findById and deleteById.
    _argIndex = 2;
    // Uses the same fromState conversion as the insert and update adapters, so the filter text
    // matches what was stored for that state.
    final String _tmp = DownloadStateConverter.fromState(state);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfExoDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "exoDownloadId");
      final int _cursorIndexOfSdcard = CursorUtil.getColumnIndexOrThrow(_cursor, "isSdcard");
      final int _cursorIndexOfSmilUri = CursorUtil.getColumnIndexOrThrow(_cursor, "smilUri");
      final int _cursorIndexOfStreamUri = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUri");
      final int _cursorIndexOfLicenseUri = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseUri");
      final int _cursorIndexOfReleasePid = CursorUtil.getColumnIndexOrThrow(_cursor, "releasePid");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfTrickPlayLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trickPlayLocalUri");
      final int _cursorIndexOfTrickPlayRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trickPlayRemoteUri");
      final int _cursorIndexOfThumbnailLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailLocalUri");
      final int _cursorIndexOfThumbnailRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailRemoteUri");
      final int _cursorIndexOfChampionshipLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "championshipLocalUri");
      final int _cursorIndexOfChampionshipRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "championshipRemoteUri");
      final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addedTime");
      final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackProgress");
      final int _cursorIndexOfPlaybackProgressUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackProgressUpdateTime");
      final int _cursorIndexOfDownloadOnMobileNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadOnMobileNetwork");
      final int _cursorIndexOfCurrentDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDownloadState");
      final int _cursorIndexOfPreviousDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "previousDownloadState");
      final int _cursorIndexOfErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "errorReason");
      final int _cursorIndexOfBitrateEstimate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrateEstimate");
      final int _cursorIndexOfDrmProtected = CursorUtil.getColumnIndexOrThrow(_cursor, "isDrmProtected");
      final int _cursorIndexOfKeysetId = CursorUtil.getColumnIndexOrThrow(_cursor, "keysetId");
      final int _cursorIndexOfCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completedTime");
      final int _cursorIndexOfMaxValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxValidity");
      final int _cursorIndexOfBitrateFraction = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrateFraction");
      final int _cursorIndexOfMediaRating = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaRating");
      final int _cursorIndexOfIsKidType = CursorUtil.getColumnIndexOrThrow(_cursor, "isKidType");
      // The list size equals the number of rows matching both conditions.
      final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpAssetId;
        _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
        final DownloadItem _item = new DownloadItem(_tmpUserId,_tmpAssetId);
        final String _tmpExoDownloadId;
        _tmpExoDownloadId = _cursor.getString(_cursorIndexOfExoDownloadId);
        _item.setExoDownloadId(_tmpExoDownloadId);
        final Boolean _tmpIsSdcard;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSdcard);
        _tmpIsSdcard = _tmp_1 != 0;
        _item.setSdcard(_tmpIsSdcard);
        final String _tmpSmilUri;
        _tmpSmilUri = _cursor.getString(_cursorIndexOfSmilUri);
        _item.setSmilUri(_tmpSmilUri);
        final String _tmpStreamUri;
        _tmpStreamUri = _cursor.getString(_cursorIndexOfStreamUri);
        _item.setStreamUri(_tmpStreamUri);
        final String _tmpLicenseUri;
        _tmpLicenseUri = _cursor.getString(_cursorIndexOfLicenseUri);
        _item.setLicenseUri(_tmpLicenseUri);
        final String _tmpReleasePid;
        _tmpReleasePid = _cursor.getString(_cursorIndexOfReleasePid);
        _item.setReleasePid(_tmpReleasePid);
        final String _tmpMetadata;
        _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        _item.setMetadata(_tmpMetadata);
        final String _tmpTrickPlayLocalUri;
        _tmpTrickPlayLocalUri = _cursor.getString(_cursorIndexOfTrickPlayLocalUri);
        _item.setTrickPlayLocalUri(_tmpTrickPlayLocalUri);
        final String _tmpTrickPlayRemoteUri;
        _tmpTrickPlayRemoteUri = _cursor.getString(_cursorIndexOfTrickPlayRemoteUri);
        _item.setTrickPlayRemoteUri(_tmpTrickPlayRemoteUri);
        final String _tmpThumbnailLocalUri;
        _tmpThumbnailLocalUri = _cursor.getString(_cursorIndexOfThumbnailLocalUri);
        _item.setThumbnailLocalUri(_tmpThumbnailLocalUri);
        final String _tmpThumbnailRemoteUri;
        _tmpThumbnailRemoteUri = _cursor.getString(_cursorIndexOfThumbnailRemoteUri);
        _item.setThumbnailRemoteUri(_tmpThumbnailRemoteUri);
        final String _tmpChampionshipLocalUri;
        _tmpChampionshipLocalUri = _cursor.getString(_cursorIndexOfChampionshipLocalUri);
        _item.setChampionshipLocalUri(_tmpChampionshipLocalUri);
        final String _tmpChampionshipRemoteUri;
        _tmpChampionshipRemoteUri = _cursor.getString(_cursorIndexOfChampionshipRemoteUri);
        _item.setChampionshipRemoteUri(_tmpChampionshipRemoteUri);
        final Long _tmpAddedTime;
        if (_cursor.isNull(_cursorIndexOfAddedTime)) {
          _tmpAddedTime = null;
        } else {
          _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
        }
        _item.setAddedTime(_tmpAddedTime);
        final Long _tmpPlaybackProgress;
        if (_cursor.isNull(_cursorIndexOfPlaybackProgress)) {
          _tmpPlaybackProgress = null;
        } else {
          _tmpPlaybackProgress = _cursor.getLong(_cursorIndexOfPlaybackProgress);
        }
        _item.setPlaybackProgress(_tmpPlaybackProgress);
        final Long _tmpPlaybackProgressUpdateTime;
        if (_cursor.isNull(_cursorIndexOfPlaybackProgressUpdateTime)) {
          _tmpPlaybackProgressUpdateTime = null;
        } else {
          _tmpPlaybackProgressUpdateTime = _cursor.getLong(_cursorIndexOfPlaybackProgressUpdateTime);
        }
        _item.setPlaybackProgressUpdateTime(_tmpPlaybackProgressUpdateTime);
        final boolean _tmpDownloadOnMobileNetwork;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDownloadOnMobileNetwork);
        _tmpDownloadOnMobileNetwork = _tmp_2 != 0;
        _item.setDownloadOnMobileNetwork(_tmpDownloadOnMobileNetwork);
        final Download.STATE _tmpCurrentDownloadState;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfCurrentDownloadState);
        _tmpCurrentDownloadState = DownloadStateConverter.toState(_tmp_3);
        _item.setCurrentDownloadState(_tmpCurrentDownloadState);
        final Download.STATE _tmpPreviousDownloadState;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfPreviousDownloadState);
        _tmpPreviousDownloadState = DownloadStateConverter.toState(_tmp_4);
        _item.setPreviousDownloadState(_tmpPreviousDownloadState);
        final Download.ERROR _tmpErrorReason;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfErrorReason);
        _tmpErrorReason = DownloadErrorConverter.toError(_tmp_5);
        _item.setErrorReason(_tmpErrorReason);
        final Integer _tmpBitrateEstimate;
        if (_cursor.isNull(_cursorIndexOfBitrateEstimate)) {
          _tmpBitrateEstimate = null;
        } else {
          _tmpBitrateEstimate = _cursor.getInt(_cursorIndexOfBitrateEstimate);
        }
        _item.setBitrateEstimate(_tmpBitrateEstimate);
        final Boolean _tmpIsDrmProtected;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDrmProtected);
        _tmpIsDrmProtected = _tmp_6 != 0;
        _item.setDrmProtected(_tmpIsDrmProtected);
        final byte[] _tmpKeysetId;
        _tmpKeysetId = _cursor.getBlob(_cursorIndexOfKeysetId);
        _item.setKeysetId(_tmpKeysetId);
        final Long _tmpCompletedTime;
        if (_cursor.isNull(_cursorIndexOfCompletedTime)) {
          _tmpCompletedTime = null;
        } else {
          _tmpCompletedTime = _cursor.getLong(_cursorIndexOfCompletedTime);
        }
        _item.setCompletedTime(_tmpCompletedTime);
        final Long _tmpMaxValidity;
        if (_cursor.isNull(_cursorIndexOfMaxValidity)) {
          _tmpMaxValidity = null;
        } else {
          _tmpMaxValidity = _cursor.getLong(_cursorIndexOfMaxValidity);
        }
        _item.setMaxValidity(_tmpMaxValidity);
        final float _tmpBitrateFraction;
        _tmpBitrateFraction = _cursor.getFloat(_cursorIndexOfBitrateFraction);
        _item.setBitrateFraction(_tmpBitrateFraction);
        final String _tmpMediaRating;
        _tmpMediaRating = _cursor.getString(_cursorIndexOfMediaRating);
        _item.setMediaRating(_tmpMediaRating);
        final boolean _tmpIsKidType;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsKidType);
        _tmpIsKidType = _tmp_7 != 0;
        _item.setIsKidType(_tmpIsKidType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row matching both LIKE patterns, or null if none match. Wildcards and ASCII
   * case folding can make several rows match, and with no ORDER BY, SQLite decides which of them
   * is first.
   */
  @Override
  public DownloadItem findById(final String userId, final String assetId) {
    final String _sql = "SELECT * FROM download_table WHERE assetId LIKE ? And userId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // assetId is bound first to follow the SQL's placeholder order, the same order deleteById uses
    // for its shared statement.
    int _argIndex = 1;
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfExoDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "exoDownloadId");
      final int _cursorIndexOfSdcard = CursorUtil.getColumnIndexOrThrow(_cursor, "isSdcard");
      final int _cursorIndexOfSmilUri = CursorUtil.getColumnIndexOrThrow(_cursor, "smilUri");
      final int _cursorIndexOfStreamUri = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUri");
      final int _cursorIndexOfLicenseUri = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseUri");
      final int _cursorIndexOfReleasePid = CursorUtil.getColumnIndexOrThrow(_cursor, "releasePid");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfTrickPlayLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trickPlayLocalUri");
      final int _cursorIndexOfTrickPlayRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trickPlayRemoteUri");
      final int _cursorIndexOfThumbnailLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailLocalUri");
      final int _cursorIndexOfThumbnailRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailRemoteUri");
      final int _cursorIndexOfChampionshipLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "championshipLocalUri");
      final int _cursorIndexOfChampionshipRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "championshipRemoteUri");
      final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addedTime");
      final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackProgress");
      final int _cursorIndexOfPlaybackProgressUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackProgressUpdateTime");
      final int _cursorIndexOfDownloadOnMobileNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadOnMobileNetwork");
      final int _cursorIndexOfCurrentDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDownloadState");
      final int _cursorIndexOfPreviousDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "previousDownloadState");
      final int _cursorIndexOfErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "errorReason");
      final int _cursorIndexOfBitrateEstimate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrateEstimate");
      final int _cursorIndexOfDrmProtected = CursorUtil.getColumnIndexOrThrow(_cursor, "isDrmProtected");
      final int _cursorIndexOfKeysetId = CursorUtil.getColumnIndexOrThrow(_cursor, "keysetId");
      final int _cursorIndexOfCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completedTime");
      final int _cursorIndexOfMaxValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxValidity");
      final int _cursorIndexOfBitrateFraction = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrateFraction");
      final int _cursorIndexOfMediaRating = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaRating");
      final int _cursorIndexOfIsKidType = CursorUtil.getColumnIndexOrThrow(_cursor, "isKidType");
      // Declared final and assigned once on each branch, either the rebuilt item or null.
      final DownloadItem _result;
      // moveToFirst returns false when no row matched, and the else branch then yields null. Any
      // further matching rows are never read.
      if(_cursor.moveToFirst()) {
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpAssetId;
        _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
        // The single result is rebuilt with the same constructor-then-setters sequence as the list
        // readers.
        _result = new DownloadItem(_tmpUserId,_tmpAssetId);
        final String _tmpExoDownloadId;
        _tmpExoDownloadId = _cursor.getString(_cursorIndexOfExoDownloadId);
        _result.setExoDownloadId(_tmpExoDownloadId);
        final Boolean _tmpIsSdcard;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSdcard);
        _tmpIsSdcard = _tmp != 0;
        _result.setSdcard(_tmpIsSdcard);
        final String _tmpSmilUri;
        _tmpSmilUri = _cursor.getString(_cursorIndexOfSmilUri);
        _result.setSmilUri(_tmpSmilUri);
        final String _tmpStreamUri;
        _tmpStreamUri = _cursor.getString(_cursorIndexOfStreamUri);
        _result.setStreamUri(_tmpStreamUri);
        final String _tmpLicenseUri;
        _tmpLicenseUri = _cursor.getString(_cursorIndexOfLicenseUri);
        _result.setLicenseUri(_tmpLicenseUri);
        final String _tmpReleasePid;
        _tmpReleasePid = _cursor.getString(_cursorIndexOfReleasePid);
        _result.setReleasePid(_tmpReleasePid);
        final String _tmpMetadata;
        _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        _result.setMetadata(_tmpMetadata);
        final String _tmpTrickPlayLocalUri;
        _tmpTrickPlayLocalUri = _cursor.getString(_cursorIndexOfTrickPlayLocalUri);
        _result.setTrickPlayLocalUri(_tmpTrickPlayLocalUri);
        final String _tmpTrickPlayRemoteUri;
        _tmpTrickPlayRemoteUri = _cursor.getString(_cursorIndexOfTrickPlayRemoteUri);
        _result.setTrickPlayRemoteUri(_tmpTrickPlayRemoteUri);
        final String _tmpThumbnailLocalUri;
        _tmpThumbnailLocalUri = _cursor.getString(_cursorIndexOfThumbnailLocalUri);
        _result.setThumbnailLocalUri(_tmpThumbnailLocalUri);
        final String _tmpThumbnailRemoteUri;
        _tmpThumbnailRemoteUri = _cursor.getString(_cursorIndexOfThumbnailRemoteUri);
        _result.setThumbnailRemoteUri(_tmpThumbnailRemoteUri);
        final String _tmpChampionshipLocalUri;
        _tmpChampionshipLocalUri = _cursor.getString(_cursorIndexOfChampionshipLocalUri);
        _result.setChampionshipLocalUri(_tmpChampionshipLocalUri);
        final String _tmpChampionshipRemoteUri;
        _tmpChampionshipRemoteUri = _cursor.getString(_cursorIndexOfChampionshipRemoteUri);
        _result.setChampionshipRemoteUri(_tmpChampionshipRemoteUri);
        final Long _tmpAddedTime;
        if (_cursor.isNull(_cursorIndexOfAddedTime)) {
          _tmpAddedTime = null;
        } else {
          _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
        }
        _result.setAddedTime(_tmpAddedTime);
        final Long _tmpPlaybackProgress;
        if (_cursor.isNull(_cursorIndexOfPlaybackProgress)) {
          _tmpPlaybackProgress = null;
        } else {
          _tmpPlaybackProgress = _cursor.getLong(_cursorIndexOfPlaybackProgress);
        }
        _result.setPlaybackProgress(_tmpPlaybackProgress);
        final Long _tmpPlaybackProgressUpdateTime;
        if (_cursor.isNull(_cursorIndexOfPlaybackProgressUpdateTime)) {
          _tmpPlaybackProgressUpdateTime = null;
        } else {
          _tmpPlaybackProgressUpdateTime = _cursor.getLong(_cursorIndexOfPlaybackProgressUpdateTime);
        }
        _result.setPlaybackProgressUpdateTime(_tmpPlaybackProgressUpdateTime);
        final boolean _tmpDownloadOnMobileNetwork;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloadOnMobileNetwork);
        _tmpDownloadOnMobileNetwork = _tmp_1 != 0;
        _result.setDownloadOnMobileNetwork(_tmpDownloadOnMobileNetwork);
        final Download.STATE _tmpCurrentDownloadState;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfCurrentDownloadState);
        _tmpCurrentDownloadState = DownloadStateConverter.toState(_tmp_2);
        _result.setCurrentDownloadState(_tmpCurrentDownloadState);
        final Download.STATE _tmpPreviousDownloadState;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfPreviousDownloadState);
        _tmpPreviousDownloadState = DownloadStateConverter.toState(_tmp_3);
        _result.setPreviousDownloadState(_tmpPreviousDownloadState);
        final Download.ERROR _tmpErrorReason;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfErrorReason);
        _tmpErrorReason = DownloadErrorConverter.toError(_tmp_4);
        _result.setErrorReason(_tmpErrorReason);
        final Integer _tmpBitrateEstimate;
        if (_cursor.isNull(_cursorIndexOfBitrateEstimate)) {
          _tmpBitrateEstimate = null;
        } else {
          _tmpBitrateEstimate = _cursor.getInt(_cursorIndexOfBitrateEstimate);
        }
        _result.setBitrateEstimate(_tmpBitrateEstimate);
        final Boolean _tmpIsDrmProtected;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfDrmProtected);
        _tmpIsDrmProtected = _tmp_5 != 0;
        _result.setDrmProtected(_tmpIsDrmProtected);
        final byte[] _tmpKeysetId;
        _tmpKeysetId = _cursor.getBlob(_cursorIndexOfKeysetId);
        // The keyset bytes come back as the same byte values the adapters bound.
        _result.setKeysetId(_tmpKeysetId);
        final Long _tmpCompletedTime;
        if (_cursor.isNull(_cursorIndexOfCompletedTime)) {
          _tmpCompletedTime = null;
        } else {
          _tmpCompletedTime = _cursor.getLong(_cursorIndexOfCompletedTime);
        }
        _result.setCompletedTime(_tmpCompletedTime);
        final Long _tmpMaxValidity;
        if (_cursor.isNull(_cursorIndexOfMaxValidity)) {
          _tmpMaxValidity = null;
        } else {
          _tmpMaxValidity = _cursor.getLong(_cursorIndexOfMaxValidity);
        }
        _result.setMaxValidity(_tmpMaxValidity);
        final float _tmpBitrateFraction;
        _tmpBitrateFraction = _cursor.getFloat(_cursorIndexOfBitrateFraction);
        _result.setBitrateFraction(_tmpBitrateFraction);
        final String _tmpMediaRating;
        _tmpMediaRating = _cursor.getString(_cursorIndexOfMediaRating);
        _result.setMediaRating(_tmpMediaRating);
        final boolean _tmpIsKidType;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsKidType);
        _tmpIsKidType = _tmp_6 != 0;
        _result.setIsKidType(_tmpIsKidType);
      } else {
        // Callers must handle null: it means no stored row matched the given asset and user.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a single item by exoDownloadId instead of by the key columns, matching with LIKE. A
   * null id binds NULL and returns null. If several rows share a matching id, only the first is
   * returned.
   */
  @Override
  public DownloadItem findById(final String exoDownloadId) {
    final String _sql = "SELECT * FROM download_table WHERE exoDownloadId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (exoDownloadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, exoDownloadId);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs outside any transaction started here, and each call reads what is committed
    // at the moment it runs.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfExoDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "exoDownloadId");
      final int _cursorIndexOfSdcard = CursorUtil.getColumnIndexOrThrow(_cursor, "isSdcard");
      final int _cursorIndexOfSmilUri = CursorUtil.getColumnIndexOrThrow(_cursor, "smilUri");
      final int _cursorIndexOfStreamUri = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUri");
      final int _cursorIndexOfLicenseUri = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseUri");
      final int _cursorIndexOfReleasePid = CursorUtil.getColumnIndexOrThrow(_cursor, "releasePid");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfTrickPlayLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trickPlayLocalUri");
      final int _cursorIndexOfTrickPlayRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "trickPlayRemoteUri");
      final int _cursorIndexOfThumbnailLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailLocalUri");
      final int _cursorIndexOfThumbnailRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailRemoteUri");
      final int _cursorIndexOfChampionshipLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "championshipLocalUri");
      final int _cursorIndexOfChampionshipRemoteUri = CursorUtil.getColumnIndexOrThrow(_cursor, "championshipRemoteUri");
      final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addedTime");
      final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackProgress");
      final int _cursorIndexOfPlaybackProgressUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackProgressUpdateTime");
      final int _cursorIndexOfDownloadOnMobileNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadOnMobileNetwork");
      final int _cursorIndexOfCurrentDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDownloadState");
      final int _cursorIndexOfPreviousDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "previousDownloadState");
      final int _cursorIndexOfErrorReason = CursorUtil.getColumnIndexOrThrow(_cursor, "errorReason");
      final int _cursorIndexOfBitrateEstimate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrateEstimate");
      final int _cursorIndexOfDrmProtected = CursorUtil.getColumnIndexOrThrow(_cursor, "isDrmProtected");
      final int _cursorIndexOfKeysetId = CursorUtil.getColumnIndexOrThrow(_cursor, "keysetId");
      final int _cursorIndexOfCompletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completedTime");
      final int _cursorIndexOfMaxValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxValidity");
      final int _cursorIndexOfBitrateFraction = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrateFraction");
      final int _cursorIndexOfMediaRating = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaRating");
      final int _cursorIndexOfIsKidType = CursorUtil.getColumnIndexOrThrow(_cursor, "isKidType");
      final DownloadItem _result;
      // Only the first row is converted. A second row matching the same exoDownloadId pattern is
      // ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpAssetId;
        _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
        _result = new DownloadItem(_tmpUserId,_tmpAssetId);
        final String _tmpExoDownloadId;
        _tmpExoDownloadId = _cursor.getString(_cursorIndexOfExoDownloadId);
        _result.setExoDownloadId(_tmpExoDownloadId);
        final Boolean _tmpIsSdcard;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSdcard);
        _tmpIsSdcard = _tmp != 0;
        _result.setSdcard(_tmpIsSdcard);
        final String _tmpSmilUri;
        _tmpSmilUri = _cursor.getString(_cursorIndexOfSmilUri);
        _result.setSmilUri(_tmpSmilUri);
        final String _tmpStreamUri;
        _tmpStreamUri = _cursor.getString(_cursorIndexOfStreamUri);
        _result.setStreamUri(_tmpStreamUri);
        final String _tmpLicenseUri;
        _tmpLicenseUri = _cursor.getString(_cursorIndexOfLicenseUri);
        _result.setLicenseUri(_tmpLicenseUri);
        final String _tmpReleasePid;
        _tmpReleasePid = _cursor.getString(_cursorIndexOfReleasePid);
        _result.setReleasePid(_tmpReleasePid);
        final String _tmpMetadata;
        _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        _result.setMetadata(_tmpMetadata);
        final String _tmpTrickPlayLocalUri;
        _tmpTrickPlayLocalUri = _cursor.getString(_cursorIndexOfTrickPlayLocalUri);
        _result.setTrickPlayLocalUri(_tmpTrickPlayLocalUri);
        final String _tmpTrickPlayRemoteUri;
        _tmpTrickPlayRemoteUri = _cursor.getString(_cursorIndexOfTrickPlayRemoteUri);
        _result.setTrickPlayRemoteUri(_tmpTrickPlayRemoteUri);
        final String _tmpThumbnailLocalUri;
        _tmpThumbnailLocalUri = _cursor.getString(_cursorIndexOfThumbnailLocalUri);
        _result.setThumbnailLocalUri(_tmpThumbnailLocalUri);
        final String _tmpThumbnailRemoteUri;
        _tmpThumbnailRemoteUri = _cursor.getString(_cursorIndexOfThumbnailRemoteUri);
        _result.setThumbnailRemoteUri(_tmpThumbnailRemoteUri);
        final String _tmpChampionshipLocalUri;
        _tmpChampionshipLocalUri = _cursor.getString(_cursorIndexOfChampionshipLocalUri);
        _result.setChampionshipLocalUri(_tmpChampionshipLocalUri);
        final String _tmpChampionshipRemoteUri;
        _tmpChampionshipRemoteUri = _cursor.getString(_cursorIndexOfChampionshipRemoteUri);
        _result.setChampionshipRemoteUri(_tmpChampionshipRemoteUri);
        final Long _tmpAddedTime;
        if (_cursor.isNull(_cursorIndexOfAddedTime)) {
          _tmpAddedTime = null;
        } else {
          _tmpAddedTime = _cursor.getLong(_cursorIndexOfAddedTime);
        }
        _result.setAddedTime(_tmpAddedTime);
        final Long _tmpPlaybackProgress;
        if (_cursor.isNull(_cursorIndexOfPlaybackProgress)) {
          _tmpPlaybackProgress = null;
        } else {
          _tmpPlaybackProgress = _cursor.getLong(_cursorIndexOfPlaybackProgress);
        }
        _result.setPlaybackProgress(_tmpPlaybackProgress);
        final Long _tmpPlaybackProgressUpdateTime;
        if (_cursor.isNull(_cursorIndexOfPlaybackProgressUpdateTime)) {
          _tmpPlaybackProgressUpdateTime = null;
        } else {
          _tmpPlaybackProgressUpdateTime = _cursor.getLong(_cursorIndexOfPlaybackProgressUpdateTime);
        }
        _result.setPlaybackProgressUpdateTime(_tmpPlaybackProgressUpdateTime);
        final boolean _tmpDownloadOnMobileNetwork;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloadOnMobileNetwork);
        _tmpDownloadOnMobileNetwork = _tmp_1 != 0;
        _result.setDownloadOnMobileNetwork(_tmpDownloadOnMobileNetwork);
        final Download.STATE _tmpCurrentDownloadState;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfCurrentDownloadState);
        // The stored state text is decoded here too, so the returned item holds enum values and
        // not the stored strings.
        _tmpCurrentDownloadState = DownloadStateConverter.toState(_tmp_2);
        _result.setCurrentDownloadState(_tmpCurrentDownloadState);
        final Download.STATE _tmpPreviousDownloadState;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfPreviousDownloadState);
        _tmpPreviousDownloadState = DownloadStateConverter.toState(_tmp_3);
        _result.setPreviousDownloadState(_tmpPreviousDownloadState);
        final Download.ERROR _tmpErrorReason;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfErrorReason);
        _tmpErrorReason = DownloadErrorConverter.toError(_tmp_4);
        _result.setErrorReason(_tmpErrorReason);
        final Integer _tmpBitrateEstimate;
        if (_cursor.isNull(_cursorIndexOfBitrateEstimate)) {
          _tmpBitrateEstimate = null;
        } else {
          _tmpBitrateEstimate = _cursor.getInt(_cursorIndexOfBitrateEstimate);
        }
        _result.setBitrateEstimate(_tmpBitrateEstimate);
        final Boolean _tmpIsDrmProtected;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfDrmProtected);
        _tmpIsDrmProtected = _tmp_5 != 0;
        _result.setDrmProtected(_tmpIsDrmProtected);
        final byte[] _tmpKeysetId;
        _tmpKeysetId = _cursor.getBlob(_cursorIndexOfKeysetId);
        _result.setKeysetId(_tmpKeysetId);
        final Long _tmpCompletedTime;
        if (_cursor.isNull(_cursorIndexOfCompletedTime)) {
          _tmpCompletedTime = null;
        } else {
          _tmpCompletedTime = _cursor.getLong(_cursorIndexOfCompletedTime);
        }
        _result.setCompletedTime(_tmpCompletedTime);
        final Long _tmpMaxValidity;
        if (_cursor.isNull(_cursorIndexOfMaxValidity)) {
          _tmpMaxValidity = null;
        } else {
          _tmpMaxValidity = _cursor.getLong(_cursorIndexOfMaxValidity);
        }
        _result.setMaxValidity(_tmpMaxValidity);
        final float _tmpBitrateFraction;
        // bitrateFraction comes back as the float value the adapters stored, for example 0.1f.
        _tmpBitrateFraction = _cursor.getFloat(_cursorIndexOfBitrateFraction);
        _result.setBitrateFraction(_tmpBitrateFraction);
        final String _tmpMediaRating;
        _tmpMediaRating = _cursor.getString(_cursorIndexOfMediaRating);
        _result.setMediaRating(_tmpMediaRating);
        final boolean _tmpIsKidType;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsKidType);
        _tmpIsKidType = _tmp_6 != 0;
        _result.setIsKidType(_tmpIsKidType);
      } else {
        // Null here means no row's exoDownloadId matched the bound pattern.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released whether the lookup found a row, found
      // none, or threw while reading.
      _cursor.close();
      _statement.release();
    }
  }
}
