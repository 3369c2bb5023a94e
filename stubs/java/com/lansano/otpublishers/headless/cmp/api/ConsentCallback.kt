// Stand-in for the consent SDK (served by no registry): a preference center data fetch from the
// consent-management service at [url], reported to [callback].
package com.lansano.otpublishers.headless.cmp.api

import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.Response.OTResponse

class ConsentCallback(
    val api: ConsentApi,
    val url: String?,
    val sdk: OTPublishersHeadlessSDK?,
    val callback: OTCallback,
) {
    fun onSuccess(response: OTResponse) = callback.onSuccess(response)

    fun onFailure(response: OTResponse) = callback.onFailure(response)
}
