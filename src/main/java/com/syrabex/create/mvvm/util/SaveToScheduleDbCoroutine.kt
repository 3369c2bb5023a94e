/*
 * Rebuilds the local schedule table from a filter response. Each non-null asset is turned into a
 * MediaItem and mapped to a ScheduleItem through the util argument, and the non-null results are
 * inserted after all existing schedule items are deleted. A null response or null body changes
 * nothing, and exceptions are logged.
 */
package com.syrabex.create.mvvm.util

import android.util.Log
import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.database.UserListDataBase
import com.syrabex.create.mvvm.database.scheduledatabase.ScheduleItem
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset
import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter

internal fun MediaContentUtil.saveToScheduleDbCoroutine(response: retrofit2.Response<out Filter?>?, util: MediaContentUtil) {
    try {
        if (response?.body() != null) {
            // The table is cleared before any mapping happens. If mapping or the insert throws,
            // the table is left empty rather than holding the old items.
            UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext).ScheduleItemDao().deleteAllScheduleItems()
            val assets: List<Asset?>? = response.body()?.content
            val scheduleItems = ArrayList<ScheduleItem>()
            if (assets != null) {
                for (asset in assets) {
                    if (asset != null) {
                        val mediaItem = MediaContentUtil.getMediaItem(asset)
                        // The mapping uses the util parameter, not the receiver, and a null result
                        // drops that asset.
                        val scheduleItem = util.mapMediaItemToSchedule(mediaItem)
                        if (scheduleItem != null) {
                            scheduleItems.add(scheduleItem)
                        }
                    }
                }
            }
            UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext).ScheduleItemDao().insertAll(scheduleItems)
        }
    } catch (e: Exception) {
        Log.e("MediaContentUtil", "Error on saveToScheduleDb "+e.localizedMessage)
    }
}
