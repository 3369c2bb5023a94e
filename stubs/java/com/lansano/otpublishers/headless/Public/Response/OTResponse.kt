// Stand-in for the consent SDK (served by no registry): the answer handed to an OTCallback.
package com.lansano.otpublishers.headless.Public.Response

class OTResponse(
    val responseType: String,
    val responseCode: Int,
    val responseMessage: String,
    val responseData: String?,
) {
    override fun toString(): String =
        "OTResponse(type=$responseType, code=$responseCode, message=$responseMessage, data=$responseData)"
}
