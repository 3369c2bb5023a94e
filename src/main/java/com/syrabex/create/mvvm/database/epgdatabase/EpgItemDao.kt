/*
 * Reads and writes epg_item rows through Room. Inserts replace any row with the same uid, and rows
 * can be read or deleted as one group by timeInMillis.
 */
package com.syrabex.create.mvvm.database.epgdatabase

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface EpgItemDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(listEpgItem: List<EpgItem>)

    /**
     * Rows are matched by uid, and items with no matching row are skipped.
     */
    @Update
    fun updateAll(listEpgItem: List<EpgItem>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: EpgItem)

    @Query("SELECT * FROM epg_item")
    fun getEpgItemList(): List<EpgItem>

    /**
     * timeInMillis is stored as text and compared by exact equality, so the argument must match
     * the stored format.
     */
    @Query("SELECT * FROM epg_item where timeInMillis = :byListingTime")
    fun getEpgItem(byListingTime: String): List<EpgItem>


    @Query("DELETE from epg_item where timeInMillis = :byListingTime")
    fun deleteEpgItemList(byListingTime: String)

    @Query("DELETE from epg_item where uid = :uid")
    fun deleteEpgItem(uid: String)


    /**
     * Room matches the row by the item's uid alone.
     */
    @Delete
    fun delete(epgItem: EpgItem)
}
