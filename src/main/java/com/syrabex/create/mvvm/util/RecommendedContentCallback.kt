/*
 * Retrofit callback for the recommended-content request that sends every outcome, success or
 * failure, through MediaContentUtil.mapMediaItems with the page callback and the util's
 * sourceType.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.mvvm.interfaces.PageComponentItemCallback
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecommendedContentCallback(
    private val util: MediaContentUtil,
    private val callback: PageComponentItemCallback?
) : Callback<Filter?> {

    override fun onResponse(call: Call<Filter?>, response: Response<Filter?>) {
        // sourceType must already be set when the response arrives, or the !! throws.
        util.mapMediaItems(response, callback, util.sourceType!!)
    }

    override fun onFailure(call: Call<Filter?>, t: Throwable) {
        try {
            Loggly.log(
                "apiError",
                Loggly.LogglyType.ERROR,
                null, ErrorCodes.API_ERROR.value,
                "getRecommendedContentForUser",
                t.message,
                "General",""
            )
        } catch (_: java.lang.Exception) {
        }
        // A failure still runs mapMediaItems, with a null response. Any exception from logging is
        // swallowed so that this step is still reached.
        util.mapMediaItems(null, callback, util.sourceType!!)
    }
}
