/*
 * Extension on MediaContentUtil that reads up to limit continue-watch rows from the app database
 * and wraps each non-null row as a MediaItem keyed by its uid. Both the wrapped list and the raw
 * rows then go to displayContinueWatch. Any exception, including a database error, is swallowed
 * silently.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.database.UserListDataBase
import com.syrabex.create.mvvm.database.continuewatchdatabase.ContinueWatchItem
import com.syrabex.create.mvvm.interfaces.PageComponentItemCallback
import com.syrabex.create.mvvm.views.models.view.MediaItem

fun MediaContentUtil.displayRecentlyWatched(
    pageComponentItemCallback: PageComponentItemCallback?,
    limit: Int,
    skip: Int
) {
    try {
        val continueWatchItems: MutableList<ContinueWatchItem> =
            UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext)
                .ContinueWatchDao().getLimitedContinueWatchItems(limit)
        val recentlyWatchedItems: ArrayList<MediaItem> = ArrayList()
        for (continueWatch in continueWatchItems) {
            if (continueWatch != null) {
                recentlyWatchedItems.add(MediaItem(continueWatch.uid, continueWatch))
            }
        }
        // Arguments are passed as skip then limit, the reverse of this function's own parameter
        // order.
        this.displayContinueWatch(
            pageComponentItemCallback,
            skip,
            limit,
            recentlyWatchedItems,
            continueWatchItems
        )
    } catch (exception: Exception) {
        /*NOP*/
    }
}
