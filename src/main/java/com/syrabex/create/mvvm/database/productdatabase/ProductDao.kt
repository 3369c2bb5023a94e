/*
 * Room contract for product_table: store an item, replacing one with the same uid, and read one
 * back by uid.
 */
package com.syrabex.create.mvvm.database.productdatabase

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ProductDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: ProductItem)

    @Query("SELECT * FROM product_table WHERE uid = :uid")
    fun getProductItem(uid: String?): ProductItem?
}
