/*
 * Delivers the asset list from a multi-asset details request: a successful response with a body
 * passes its content straight to the listener. An error response or a transport failure logs an
 * API error and passes null, so null signals failure to the listener. Unlike the single-asset
 * callbacks, a transport failure logs directly and starts no health check.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.mvvm.interfaces.MultipleMediaDetailsApiCallback
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset
import com.syrabex.create.mvvm.rest.models.mpx.filter.Filter
import com.syrabex.create.rest.RestFunctions

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MultipleDetailsCallback(private val listener: MultipleMediaDetailsApiCallback?) : Callback<Filter> {
    override fun onFailure(call: Call<Filter>, t: Throwable) {
        // The log call is wrapped so an exception from it cannot stop the listener from receiving
        // null.
        try {
            Loggly.log(
                    "apiError",
                    Loggly.LogglyType.ERROR,
                    null,
                    ErrorCodes.API_ERROR.value,
                    "getDetails",
                    t.message,
                    "General",
                    ""
            )
        } catch (exception: Exception) {
            /*NOP*/
        }

        listener?.onMultiplrMediaDetailsAvailable(null)
    }

    override fun onResponse(call: Call<Filter>, response: Response<Filter>) {
        if (response.isSuccessful && response.body() != null) {
            val assets: MutableList<Asset> = java.util.ArrayList<Asset>()
            listener?.onMultiplrMediaDetailsAvailable(response.body()!!.content)
        } else {
            // The error body is converted only to read getMiddlewareCid for the log entry.
            Loggly.log("apiError", Loggly.LogglyType.ERROR, response.raw(), ErrorCodes.API_ERROR.value, "", "General", RestFunctions.convertToErrorResponse(response.errorBody())?.getMiddlewareCid())
            listener?.onMultiplrMediaDetailsAvailable(null)
        }
    }
}
