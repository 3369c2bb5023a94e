package unnamed

import com.google.android.play.core.appupdate.AppUpdateInfo

/**
 * An update Play offers, checked for the requested [updateType], ready to start its flow.
 */
data class AppUpdateResult(
    val appUpdateInfo: AppUpdateInfo,
    val updateType: Int,
)
