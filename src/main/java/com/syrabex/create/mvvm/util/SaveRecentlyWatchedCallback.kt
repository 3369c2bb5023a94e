/*
 * Retrofit callback for the recently-watched request. On a response it switches to an IO coroutine
 * and turns each non-null asset in the body's content into a ContinueWatchItem. It inserts those
 * items into the continue-watch table, then calls MediaContentUtil.saveRecentlyWatchDb when a page
 * callback exists. On failure it asks RestFunctions to check API health and logs the error only if
 * the API is reachable. It then sends a null response through mapMediaItems.
 */
package com.syrabex.create.mvvm.util

import android.util.Log
import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.helpers.NetworkHelper
import com.syrabex.create.mvvm.database.UserListDataBase
import com.syrabex.create.mvvm.database.continuewatchdatabase.ContinueWatchItem
import com.syrabex.create.mvvm.interfaces.PageComponentItemCallback
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset
import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter
import com.syrabex.create.rest.RestFunctions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback

class SaveRecentlyWatchedCallback(
    private val callback: PageComponentItemCallback?,
    private val util: MediaContentUtil
) : Callback<Filter?> {

    override fun onResponse(call: Call<Filter?>, response: retrofit2.Response<Filter?>) {
        // A new scope on Dispatchers.IO keeps database work off the thread Retrofit delivers
        // callbacks on, which is the main thread on Android. The job is not tied to any lifecycle.
        // Exceptions inside it are caught and logged below.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val items = ArrayList<ContinueWatchItem>()
                // Both branches call saveRecentlyWatchDb, and only the insert is skipped when the
                // body or its content is null. A non-2xx response has a null body in Retrofit, so
                // it takes the else branch.
                if (response.body() != null && response.body()?.content != null) {
                    val assets: List<Asset?>? = response.body()!!.content
                    for (asset in assets!!) {
                        if (asset != null) {
                            items.add(ContinueWatchItem(asset))
                        }
                    }
                    // Items are inserted without clearing the table first, unlike the favorites
                    // and schedule paths, which delete before inserting.
                    UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext)
                        .ContinueWatchDao().insertAll(items)
                    if (callback != null) util.saveRecentlyWatchDb(response, callback)
                } else {
                    if (callback != null) util.saveRecentlyWatchDb(response, callback)
                }
            }catch (e: Exception) {
                Log.e("MediaContentUtil", "Error on saveRecentlyWatchDb "+e.localizedMessage)
            }

        }
    }

    override fun onFailure(call: Call<Filter?>, t: Throwable) {
        try {
            RestFunctions().checkApiHealth(object : NetworkHelper.PingResponseListener {
                override fun onReachable() {
                    Loggly.log(
                        "apiError",
                        Loggly.LogglyType.ERROR,
                        null,
                        ErrorCodes.API_ERROR.value,
                        "getRecentlyWatched",
                        t.message,
                        "General",""
                    )
                }

                override fun onFailed() {

                }
            })

        } catch (ignored: Exception) {
        }
        // The failure path goes through mapMediaItems rather than saveRecentlyWatchDb. It passes
        // the page callback even when that callback is null, and sourceType must be set or the !!
        // throws.
        util.mapMediaItems(null, callback, util.sourceType!!)
    }
}
