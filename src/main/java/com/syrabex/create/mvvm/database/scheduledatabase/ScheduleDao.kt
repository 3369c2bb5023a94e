/*
 * Room access to schedule_table: single or bulk inserts, a delete that empties the whole table,
 * and a read that returns every row.
 */
package com.syrabex.create.mvvm.database.scheduledatabase

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface ScheduleDao {

    @Insert
    fun insert(item: ScheduleItem)

    @Insert
    fun insertAll(listScheduleItem: List<ScheduleItem>)

    @Query("DELETE FROM schedule_table")
    fun deleteAllScheduleItems()

    @Query("SELECT * FROM schedule_table")
    fun getScheduleItemList(): List<ScheduleItem>

}
