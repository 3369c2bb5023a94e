package com.syrabex.create.mvvm.database.scheduledatabase

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One entry of the live schedule: when it runs, where it streams, its title, id and type.
 */
@Entity(tableName = "schedule_table")
data class ScheduleItem(
    var startTime: Long?,
    var endTime: Long?,
    var liveUrl: String?,
    var mediaUrl: String?,
    var title: String?,
    var guid: String?,
    var programType: String?
) {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
