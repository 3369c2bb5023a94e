// Stand-in for the consent SDK (served by no registry): logs a preference value and starts the name
// of the preference file that belongs to it.
package com.lansano.otpublishers.headless.Internal.Helper

import com.lansano.otpublishers.headless.Internal.Log.OTLogger

object PreferenceLogHelper {
    @JvmStatic
    fun logAndCreateBuilder(message: String, value: String?, priority: Int, tag: String, prefix: String): StringBuilder {
        OTLogger.log(tag, priority, message + value)
        return StringBuilder(prefix)
    }
}
