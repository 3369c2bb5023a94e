// Stand-in for the consent SDK (served by no registry): why a consent screen was shown.
package com.lansano.otpublishers.headless.Public.OTUIDisplayReason

class OTUIDisplayReason(val responseCode: Int, val responseMessage: String) {
    companion object {
        /** 210: the user asked for the preference center. */
        @JvmStatic
        fun getResponseMessage(code: Int): String = when (code) {
            210 -> "Preference center shown on demand"
            else -> "Consent UI shown ($code)"
        }
    }
}
