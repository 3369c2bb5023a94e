// Stand-in for the consent SDK's logger (served by no registry): writes to android.util.Log at the
// level set by OTPublishersHeadlessSDK.enableOTSDKLog.
package com.lansano.otpublishers.headless.Internal.Log

import android.util.Log

object OTLogger {
    /** The lowest android.util.Log priority written; above ASSERT writes nothing. */
    @Volatile
    @JvmStatic
    var level: Int = Log.INFO

    @JvmStatic
    fun log(tag: String, priority: Int, message: String) {
        if (priority >= level) {
            Log.println(priority, tag, message)
        }
    }

    @JvmStatic
    fun logInfo(tag: String, message: String) = log(tag, Log.INFO, message)

    @JvmStatic
    fun logError(tag: String, message: String) = log(tag, Log.ERROR, message)

    @JvmStatic
    fun logMessage(tag: String, message: String) = log(tag, Log.INFO, message)

    @JvmStatic
    fun d(tag: String, message: String) = log(tag, Log.DEBUG, message)

    @JvmStatic
    fun c(tag: String, message: String) = log(tag, Log.ERROR, message)

    @JvmStatic
    fun a(message: String) = log("OneTrust", Log.INFO, message)

    @JvmStatic
    fun a(tag: String, message: String) = log(tag, Log.INFO, message)
}
