/*
 * Routes a listing request's outcome into the given MediaContentUtil, whose mapMediaItems does the
 * mapping and notifies the page-component callback. A response of any status goes through with the
 * list of items to ignore; a transport failure first starts a health check, then calls the
 * overload with a null response and no ignore list.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.mvvm.interfaces.PageComponentItemCallback
import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.rest.RestFunctions

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ListingItemsCallback(val util: MediaContentUtil,
                           private val pageComponentItemCallback: PageComponentItemCallback?,
                           private val ignoreMediaItems : ArrayList<MediaItem>?): Callback<Filter> {
    override fun onResponse(call: Call<Filter>, response: Response<Filter>) {
        util.let {
            // sourceType must be set on util before the request completes, or the !! throws.
            it.mapMediaItems(response, pageComponentItemCallback, ignoreMediaItems, it.sourceType!!)
        }
    }

    override fun onFailure(call: Call<Filter>, t: Throwable) {
        try {
            RestFunctions().checkApiHealth(ListingPingListener(t))
        } catch (exception: Exception) {
            /*NOP*/
        }
        util.let {
            it.mapMediaItems(null, pageComponentItemCallback, it.sourceType!!)
        }
    }
}
