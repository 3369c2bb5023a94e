/*
 * Maps one programme guide entry to a row of the Room table epg_item, with listing time, start,
 * end and recording times, playback URLs, championship logo details and images. EpgItemDao reads
 * and writes these rows, using timeInMillis as the key for grouping entries.
 */
package com.syrabex.create.mvvm.database.epgdatabase

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.syrabex.epg.model.network.Image

/**
 * With autoGenerate, a uid of 0 makes Room assign a new key on insert. A nonzero uid makes a
 * REPLACE insert overwrite the row that already has that key.
 */
@Entity(tableName = "epg_item")
data class EpgItem(
    @PrimaryKey(autoGenerate = true)
    var uid: Int = 0,
    var timeInMillis: String?,
    var description: String?,
    var entryCount: Int?,
    var itemsPerPage: Int?,
    var startIndex: Int?,
    var startTime: Long?,
    var localTime: Long?,
    var endTime: Long?,
    var recordingStartTime: Long?,
    var recordingEndTime: Long?,
    var dummyLiveEvent: String,
    var liveUrl: String,
    var mediaUrl: String,
    var updated: Long?,
    var title: String?,
    var guid: String?,
    var programId: String?,
    var programType: String?,
    var championship: String?,
    var championshipLogoUrl: String?,
    var championshipLogoType: String?,
    var championshipLogoWidth: Int?,
    var championshipLogoHeight: Int?,
    var purchaseMode: String?,
    var images: List<Image>?
)
