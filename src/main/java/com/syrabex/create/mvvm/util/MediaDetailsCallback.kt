/*
 * Handles a media-details request for one asset. A successful response with a body is logged at
 * debug level and converted by MediaContentUtil.getMediaItem into the item sent to
 * onMediaDetailsAvailable. An error response is logged along with the middleware id read from its
 * error body, and the listener gets the raw response. A transport failure starts a health check
 * with a MediaDetailsPingListener before reporting. The listener is optional.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset
import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter
import com.syrabex.create.rest.RestFunctions

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MediaDetailsCallback(private val listener: MediaDetailsApiCallback?) : Callback<Asset> {
    override fun onResponse(call: Call<Asset>, response: Response<Asset>) {
        if (response.isSuccessful && response.body() != null) {
            Loggly.log("getDetails", Loggly.LogglyType.DEBUG, response.raw(), "", "", "General", null)
            val assets = java.util.ArrayList<Asset>()
            assets.add(response.body()!!)
            val data = Filter()
            data.content = assets
            MediaContentUtil.getMediaItem(response.body())
            listener?.onMediaDetailsAvailable(MediaContentUtil.getMediaItem(response.body()))
        } else {
            // convertToErrorResponse may yield null, in which case the safe call logs null for the
            // middleware id.
            Loggly.log(
                    "apiError", Loggly.LogglyType.ERROR, response.raw(),
                    ErrorCodes.API_ERROR.value, "", "General",
                    RestFunctions.convertToErrorResponse(response.errorBody())?.getMiddlewareCid()
            )
            listener?.onMediaDetailsFailed(response.raw(), "")
        }
    }

    override fun onFailure(call: Call<Asset>, t: Throwable) {
        try {
            RestFunctions().checkApiHealth(MediaDetailsPingListener(t))
        } catch (exception: Exception) {
            /*NOP*/
        }

        // No raw response exists on a transport failure, so null is passed along with the
        // throwable's message.
        listener?.onMediaDetailsFailed(null, t.message)
    }
}
