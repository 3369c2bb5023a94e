/*
 * Retrofit callback for a single series asset. A non-null body is converted into a MediaItem and
 * handed to the listener. A null body or a transport error is reported to the listener as a
 * failure.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.mvvm.interfaces.SeriesDetailsApiCallback
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset
import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter
import com.syrabex.create.mvvm.views.models.view.MediaItem
import retrofit2.Call
import retrofit2.Callback

class SeriesDetailsCallback(private val listener: SeriesDetailsApiCallback?) : Callback<Asset?> {
    override fun onResponse(call: Call<Asset?>, response: retrofit2.Response<Asset?>) {
        // A non-2xx response also has a null body, so HTTP errors reach the failure branch without
        // being logged.
        if(response.body()!= null) {
            val filter = Filter()
            val assets: MutableList<Asset?> = ArrayList<Asset?>()
            assets.add(response.body())
            filter.setContent(assets)
            val mediaItem: MediaItem? = MediaContentUtil.getMediaItem(response.body())
            // The listener must be non-null whenever a body arrives, or the !! throws. The failure
            // paths accept a null listener.
            listener!!.onSeriesMediaItemsAvailable(mediaItem)
        }else{
            listener?.onSeriesMediaItemsFailed()
        }
    }

    override fun onFailure(call: Call<Asset?>, t: Throwable) {
        try {
            Loggly.log(
                "apiError",
                Loggly.LogglyType.ERROR,
                null, ErrorCodes.API_ERROR.value,
                "SeriesDetails",
                t.message,
                "General",""
            )
        } catch (_: java.lang.Exception) {
        }
        // This call runs after logging, even if the log call threw.
        listener?.onSeriesMediaItemsFailed()
    }
}
