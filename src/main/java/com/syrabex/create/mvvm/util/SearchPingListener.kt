/*
 * Ping listener that logs a failed getSearch request, held in t, as an API error only when the
 * ping reports the service reachable. An unreachable result logs nothing.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.helpers.NetworkHelper
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes

class SearchPingListener(private val t: Throwable) : NetworkHelper.PingResponseListener {
    override fun onReachable() {
        Loggly.log(
            "apiError",
            Loggly.LogglyType.ERROR,
            null, ErrorCodes.API_ERROR.value,
            "getSearch",
            t.message,
            "General", ""
        )
    }

    override fun onFailed() {

    }
}
