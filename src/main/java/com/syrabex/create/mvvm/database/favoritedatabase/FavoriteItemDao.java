/*
 * Declares the favorite_table operations. Inserts replace any row with the same uid. Deletes work
 * by entity, by uid pattern or on all rows. Reads return one row, or all rows newest-first.
 */
package com.syrabex.create.mvvm.database.favoritedatabase;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface FavoriteItemDao {

    @Delete
    void delete(FavoriteItem favoriteItem);

    @Query("DELETE FROM favorite_table")
    void deleteAll();

    @Query("DELETE FROM favorite_table WHERE uid LIKE :uId")
    void deleteFavoriteItem(String uId);

    @Query("SELECT * FROM favorite_table ORDER BY updatedTime DESC")
    List<FavoriteItem> getAllFavoriteItems();

    /**
     * Returns null when no row matches. When several match, it returns only the first one.
     */
    @Query("SELECT * FROM favorite_table WHERE uid LIKE :uId")
    FavoriteItem getFavoriteItem(String uId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FavoriteItem favoriteItem);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<FavoriteItem> favoriteItemList);

}
