package rbak.dtv.foundation.android.core

import timber.log.Timber
import unnamed.DeviceInfoProvider

/**
 * The debug build's log tree: Logcat, with the device each line comes from, so logs shared from
 * several devices can be told apart.
 */
class DebugTree(private val deviceDetails: String) : Timber.DebugTree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        super.log(priority, tag, "[$deviceDetails] $message", t)
    }
}

/** The device type and model a debug log line names. */
fun DeviceInfoProvider.deviceDetails(): String =
    "${deviceType().name} ${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}"
