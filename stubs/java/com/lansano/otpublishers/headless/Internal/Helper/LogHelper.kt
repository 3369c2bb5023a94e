// Stand-in for the consent SDK (served by no registry): logs a message with its detail.
package com.lansano.otpublishers.headless.Internal.Helper

import android.util.Log
import com.lansano.otpublishers.headless.Internal.Log.OTLogger

object LogHelper {
    @JvmStatic
    fun error(message: String, detail: String?, tag: String) = OTLogger.log(tag, Log.ERROR, message + detail)

    @JvmStatic
    fun logError(message: String, detail: String?, tag: String) = OTLogger.log(tag, Log.ERROR, message + detail)

    @JvmStatic
    fun logMessage(message: String, detail: String?, tag: String) = OTLogger.log(tag, Log.INFO, message + detail)

    @JvmStatic
    fun logException(message: String, exception: Throwable, priority: Int, tag: String) =
        OTLogger.log(tag, priority, message + exception)
}
