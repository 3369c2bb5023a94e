// Stand-in for the consent SDK (served by no registry): the callback of its asynchronous calls.
package com.lansano.otpublishers.headless.Public

import com.lansano.otpublishers.headless.Public.Response.OTResponse

interface OTCallback {
    fun onSuccess(responseData: OTResponse)

    fun onFailure(responseData: OTResponse)
}
