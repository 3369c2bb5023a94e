/*
 * Handles a single-asset details request. A successful response with a body is logged at debug
 * level, mapped to a media item by MediaContentUtil.getMediaItem and handed to the listener. An
 * error response is logged with its raw response, and a transport failure starts a health check;
 * both then call onMediaDetailsFailed. A null listener means results are only logged.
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

class DetailsCallback(private val listener: MediaDetailsApiCallback?) : Callback<Asset> {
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
            Loggly.log(
                "apiError", Loggly.LogglyType.ERROR, response.raw(),
                ErrorCodes.API_ERROR.value, "",
                "General",
                RestFunctions.convertToErrorResponse(response.errorBody())?.getMiddlewareCid()
            )
            // The raw response goes to the listener with an empty message; onFailure has no raw
            // response and passes the throwable's message instead.
            listener?.onMediaDetailsFailed(response.raw(), "")
        }
    }

    override fun onFailure(call: Call<Asset>, t: Throwable) {
        // Any exception from the health check is swallowed so the listener is still told of the
        // failure on the next line.
        try {
            RestFunctions().checkApiHealth(DetailsPingListener(t))
        } catch (exception: Exception) {
            /*NOP*/
        }
        listener?.onMediaDetailsFailed(null, t.message)
    }
}
