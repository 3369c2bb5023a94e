/*
 * Follow-up for a failed listing request's health check: on reachable, the stored throwable's
 * message is logged as an API error under getListingItems; onFailed does nothing.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.helpers.NetworkHelper
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes

class ListingPingListener(private val t: Throwable) : NetworkHelper.PingResponseListener {
    override fun onReachable() {
        Loggly.log(
            "apiError",
            Loggly.LogglyType.ERROR,
            null,
            ErrorCodes.API_ERROR.value,
            "getListingItems",
            t.message,
            "General",
            ""
        )
    }

    override fun onFailed() {

    }
}
