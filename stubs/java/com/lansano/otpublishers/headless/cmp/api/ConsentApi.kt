// Stand-in for the consent SDK (served by no registry): fetches the preference center data from the
// consent-management (CMP) service. No such service is available here: without its URL the fetch
// fails at once.
package com.lansano.otpublishers.headless.cmp.api

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.lansano.otpublishers.headless.Public.Response.OTResponse

class ConsentApi(context: Context) {
    fun fetchPcData(context: Context, lifecycleOwner: LifecycleOwner, callback: ConsentCallback) {
        if (callback.url.isNullOrEmpty()) {
            callback.onFailure(OTResponse("OT_ERROR", 404, "No consent-management service is configured", null))
        }
    }
}
