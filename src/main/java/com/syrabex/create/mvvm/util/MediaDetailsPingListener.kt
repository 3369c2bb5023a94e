/*
 * On a reachable result after a failed details request, logs the stored throwable's message as an
 * API error under getDetails; onFailed is empty.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.helpers.NetworkHelper
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes

class MediaDetailsPingListener(private val t: Throwable) : NetworkHelper.PingResponseListener {
    override fun onReachable() {
        Loggly.log("apiError", Loggly.LogglyType.ERROR, null, ErrorCodes.API_ERROR.value, "getDetails", t.message, "General", "")
    }

    override fun onFailed() {

    }
}
