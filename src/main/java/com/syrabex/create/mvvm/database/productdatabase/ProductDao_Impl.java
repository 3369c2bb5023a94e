/*
 * Carries out ProductDao on product_table. insert upserts one item by uid inside a transaction.
 * getProductItem reads back at most one row, copying the uid and the nullable response into a new
 * ProductItem.
 */
package com.syrabex.create.mvvm.database.productdatabase;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of ProductDao on table product_table.
 */
@SuppressWarnings("unchecked")
public final class ProductDao_Impl implements ProductDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ProductItem> __insertionAdapterOfProductItem;

  public ProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE on the uid key means a later insert for the same uid overwrites the stored
    // response.
    this.__insertionAdapterOfProductItem = new EntityInsertionAdapter<ProductItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `product_table` (`uid`,`response`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductItem value) {
        // The uid is bound with no null check, so it must be non-null; the Kotlin property is
        // non-null and defaults to an empty string.
        stmt.bindString(1, value.getUid());
        if (value.getResponse() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getResponse());
        }
      }
    };
  }

  @Override
  public void insert(final ProductItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ProductItem getProductItem(final String uid) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM product_table WHERE uid = ?", 1);
    // A null uid binds NULL, which matches no row in SQL, so the lookup returns null.
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _uid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _response = CursorUtil.getColumnIndexOrThrow(_cursor, "response");
      // The uid is the primary key, so the first row is the only one; no row at all gives null.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final ProductItem _result = new ProductItem();
      _result.setUid(_cursor.getString(_uid));
      // A NULL response column comes back as null.
      _result.setResponse(_cursor.isNull(_response) ? null : _cursor.getString(_response));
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
