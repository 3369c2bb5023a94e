/*
 * Implements FavoriteItemDao on a RoomDatabase. Writes bind each FavoriteItem field to a
 * positional SQL parameter, and reads map each cursor column back through the entity's setters.
 * Images, championship logos, the asset and the country travel as strings through ImageConverter,
 * AssetConverter and CountryConverter in both directions. A change to one converter's string
 * format therefore affects both the bind and the read paths. Every write runs in a transaction
 * that commits only if setTransactionSuccessful is reached. Cursors, pooled queries and shared
 * statements are all released in finally blocks so they return for reuse.
 */
package com.syrabex.create.mvvm.database.favoritedatabase;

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
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Country;
import com.syrabex.create.mvvm.views.models.view.MediaImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FavoriteItemDao_Impl implements FavoriteItemDao {
  /**
   * The database every statement, query and transaction in this class runs on.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR REPLACE statement used by both insert and insertAll.
   */
  private final EntityInsertionAdapter<FavoriteItem> __insertionAdapterOfFavoriteItem;

  /**
   * Deletes by exact uid equality. Only delete(FavoriteItem) uses it.
   */
  private final EntityDeletionOrUpdateAdapter<FavoriteItem> __deletionAdapterOfFavoriteItem;

  /**
   * One compiled statement reused across calls. Every acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFavoriteItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * The only converter held as an instance. ImageConverter and AssetConverter are called through
   * static methods.
   */
  private final CountryConverter __countryConverter = new CountryConverter();

  public FavoriteItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteItem = new EntityInsertionAdapter<FavoriteItem>(__db) {
      @Override
      public String createQuery() {
        // The columns appear in this order, and the bind indexes 1 to 16 below follow it. Adding
        // or moving a column here needs the matching bind change. OR REPLACE removes any existing
        // row with the same uid before inserting, so re-saving a favorite refreshes every column,
        // updatedTime included.
        return "INSERT OR REPLACE INTO `favorite_table` (`uid`,`episodeTitle`,`seasonUid`,`seriesUid`,`title`,`type`,`images`,`asset`,`updatedTime`,`displayDuration`,`startDate`,`availableTill`,`availableOn`,`purchaseMode`,`country`,`championshipLogo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteItem value) {
        // Each nullable value is bound with bindNull when it is null, so a null field becomes SQL
        // NULL instead of reaching bindString.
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
        final String _tmp;
        // The converter's output decides NULL, not the list itself. Whatever string listToString
        // returns is bound, and a null return becomes SQL NULL.
        _tmp = ImageConverter.listToString(value.getImages());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = AssetConverter.objectToString(value.getAsset());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        // The two primitive columns are bound directly with no null case.
        stmt.bindLong(9, value.getUpdatedTime());
        stmt.bindLong(10, value.getDisplayDuration());
        // Boxed Longs keep "absent" separate from 0. Null binds NULL, and otherwise the unboxed
        // value is bound.
        if (value.getStartDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getStartDate());
        }
        if (value.getAvailableTill() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getAvailableTill());
        }
        if (value.getAvailableOn() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getAvailableOn());
        }
        if (value.getPurchaseMode() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPurchaseMode());
        }
        // Goes through the instance converter held in the field. A null result is bound as NULL,
        // like the static converters above.
        final String _tmp_2 = __countryConverter.objectToString(value.getCountry());
        if (_tmp_2 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = ImageConverter.listToString(value.getChampionshipLogo());
        if (_tmp_3 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_3);
        }
      }
    };
    this.__deletionAdapterOfFavoriteItem = new EntityDeletionOrUpdateAdapter<FavoriteItem>(__db) {
      @Override
      public String createQuery() {
        // Exact equality on the primary key, unlike the LIKE match in deleteFavoriteItem.
        return "DELETE FROM `favorite_table` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteItem value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
      }
    };
    this.__preparedStmtOfDeleteFavoriteItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE makes SQLite compare ASCII letters without regard to case and read % and _ in the
        // argument as wildcards. One call can therefore delete several rows.
        final String _query = "DELETE FROM favorite_table WHERE uid LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favorite_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(final FavoriteItem favoriteItem) {
    // Room's guard against running this blocking method inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The row is committed only if setTransactionSuccessful is reached. An exception skips that
    // call, and endTransaction then rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteItem.insert(favoriteItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<FavoriteItem> favoriteItemList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so a failure on any element leaves none of
      // them stored. An empty list opens and commits an empty transaction.
      __insertionAdapterOfFavoriteItem.insert(favoriteItemList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FavoriteItem favoriteItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the uid and runs the delete. A uid with no matching row deletes nothing and raises
      // no error.
      __deletionAdapterOfFavoriteItem.handle(favoriteItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFavoriteItem(final String uId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavoriteItem.acquire();
    // Binding happens before the transaction starts. A null uId binds NULL, and since uid LIKE
    // NULL is never true, nothing is deleted.
    if (uId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, uId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction inside finally, so the shared statement is freed even when
      // the delete throws.
      __preparedStmtOfDeleteFavoriteItem.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement has no parameters, so it runs as acquired and removes every row in one
    // transaction.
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
  public FavoriteItem getFavoriteItem(final String uId) {
    // Uses the same LIKE match as deleteFavoriteItem: case is ignored for ASCII letters, and % or
    // _ in uId act as wildcards.
    final String _sql = "SELECT * FROM favorite_table WHERE uid LIKE ?";
    // A pooled query with one bind slot. It goes back to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uId);
    }
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor, and null means no cancellation signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. A missing or renamed
      // column throws here.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
      final int _cursorIndexOfSeasonUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonUid");
      final int _cursorIndexOfSeriesUid = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesUid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "asset");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final int _cursorIndexOfDisplayDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDuration");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfAvailableTill = CursorUtil.getColumnIndexOrThrow(_cursor, "availableTill");
      final int _cursorIndexOfAvailableOn = CursorUtil.getColumnIndexOrThrow(_cursor, "availableOn");
      final int _cursorIndexOfPurchaseMode = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseMode");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfChampionshipLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "championshipLogo");
      final FavoriteItem _result;
      // Only one row is read. If nothing matches, the method returns null. If several rows match,
      // the first in SQLite's order is used and the rest are ignored.
      if(_cursor.moveToFirst()) {
        _result = new FavoriteItem();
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
        final List<MediaImage> _tmpImages;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfImages)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfImages);
        }
        // A NULL column reaches the converter as null, and whatever the converter returns is
        // stored as-is.
        _tmpImages = ImageConverter.stringToList(_tmp);
        _result.setImages(_tmpImages);
        final Asset _tmpAsset;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAsset)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAsset);
        }
        _tmpAsset = AssetConverter.stringToObject(_tmp_1);
        _result.setAsset(_tmpAsset);
        final long _tmpUpdatedTime;
        // Primitive columns are read without an isNull check, matching the primitive fields they
        // fill.
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        _result.setUpdatedTime(_tmpUpdatedTime);
        final long _tmpDisplayDuration;
        _tmpDisplayDuration = _cursor.getLong(_cursorIndexOfDisplayDuration);
        _result.setDisplayDuration(_tmpDisplayDuration);
        final Long _tmpStartDate;
        // Boxed columns check isNull first, so SQL NULL stays null instead of becoming 0.
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmpStartDate = null;
        } else {
          _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _result.setStartDate(_tmpStartDate);
        final Long _tmpAvailableTill;
        if (_cursor.isNull(_cursorIndexOfAvailableTill)) {
          _tmpAvailableTill = null;
        } else {
          _tmpAvailableTill = _cursor.getLong(_cursorIndexOfAvailableTill);
        }
        _result.setAvailableTill(_tmpAvailableTill);
        final Long _tmpAvailableOn;
        if (_cursor.isNull(_cursorIndexOfAvailableOn)) {
          _tmpAvailableOn = null;
        } else {
          _tmpAvailableOn = _cursor.getLong(_cursorIndexOfAvailableOn);
        }
        _result.setAvailableOn(_tmpAvailableOn);
        final String _tmpPurchaseMode;
        if (_cursor.isNull(_cursorIndexOfPurchaseMode)) {
          _tmpPurchaseMode = null;
        } else {
          _tmpPurchaseMode = _cursor.getString(_cursorIndexOfPurchaseMode);
        }
        _result.setPurchaseMode(_tmpPurchaseMode);
        final Country _tmpCountry;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfCountry);
        }
        // Decoded by the same converter instance that encoded it on insert, so the two directions
        // stay consistent.
        _tmpCountry = __countryConverter.stringToObject(_tmp_2);
        _result.setCountry(_tmpCountry);
        final List<MediaImage> _tmpChampionshipLogo;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfChampionshipLogo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfChampionshipLogo);
        }
        _tmpChampionshipLogo = ImageConverter.stringToList(_tmp_3);
        _result.setChampionshipLogo(_tmpChampionshipLogo);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path, including when a
      // converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FavoriteItem> getAllFavoriteItems() {
    // Returns the newest favorites first by their updatedTime seconds. Rows with equal stamps come
    // back in no defined order relative to each other.
    final String _sql = "SELECT * FROM favorite_table ORDER BY updatedTime DESC";
    // There are no arguments, so the query gets zero bind slots.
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
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "asset");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final int _cursorIndexOfDisplayDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDuration");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfAvailableTill = CursorUtil.getColumnIndexOrThrow(_cursor, "availableTill");
      final int _cursorIndexOfAvailableOn = CursorUtil.getColumnIndexOrThrow(_cursor, "availableOn");
      final int _cursorIndexOfPurchaseMode = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseMode");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfChampionshipLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "championshipLogo");
      // Pre-sizes the list to the row count. An empty table yields an empty list, never null.
      final List<FavoriteItem> _result = new ArrayList<FavoriteItem>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once.
      while(_cursor.moveToNext()) {
        final FavoriteItem _item;
        // Each row gets a fresh FavoriteItem filled through its setters, with the same per-column
        // rules as getFavoriteItem.
        _item = new FavoriteItem();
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
        final List<MediaImage> _tmpImages;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfImages)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfImages);
        }
        // A NULL images column is passed to the converter as null, just as in getFavoriteItem.
        _tmpImages = ImageConverter.stringToList(_tmp);
        _item.setImages(_tmpImages);
        final Asset _tmpAsset;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAsset)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAsset);
        }
        _tmpAsset = AssetConverter.stringToObject(_tmp_1);
        _item.setAsset(_tmpAsset);
        final long _tmpUpdatedTime;
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        _item.setUpdatedTime(_tmpUpdatedTime);
        final long _tmpDisplayDuration;
        _tmpDisplayDuration = _cursor.getLong(_cursorIndexOfDisplayDuration);
        _item.setDisplayDuration(_tmpDisplayDuration);
        final Long _tmpStartDate;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmpStartDate = null;
        } else {
          _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _item.setStartDate(_tmpStartDate);
        final Long _tmpAvailableTill;
        if (_cursor.isNull(_cursorIndexOfAvailableTill)) {
          _tmpAvailableTill = null;
        } else {
          _tmpAvailableTill = _cursor.getLong(_cursorIndexOfAvailableTill);
        }
        _item.setAvailableTill(_tmpAvailableTill);
        final Long _tmpAvailableOn;
        if (_cursor.isNull(_cursorIndexOfAvailableOn)) {
          _tmpAvailableOn = null;
        } else {
          _tmpAvailableOn = _cursor.getLong(_cursorIndexOfAvailableOn);
        }
        _item.setAvailableOn(_tmpAvailableOn);
        final String _tmpPurchaseMode;
        if (_cursor.isNull(_cursorIndexOfPurchaseMode)) {
          _tmpPurchaseMode = null;
        } else {
          _tmpPurchaseMode = _cursor.getString(_cursorIndexOfPurchaseMode);
        }
        _item.setPurchaseMode(_tmpPurchaseMode);
        final Country _tmpCountry;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfCountry);
        }
        // Decoded with the same CountryConverter instance the insert adapter uses.
        _tmpCountry = __countryConverter.stringToObject(_tmp_2);
        _item.setCountry(_tmpCountry);
        final List<MediaImage> _tmpChampionshipLogo;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfChampionshipLogo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfChampionshipLogo);
        }
        _tmpChampionshipLogo = ImageConverter.stringToList(_tmp_3);
        _item.setChampionshipLogo(_tmpChampionshipLogo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, so no converter instance has to be supplied to the database.
   * CountryConverter is constructed in a field, and the other two converters are called
   * statically.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
