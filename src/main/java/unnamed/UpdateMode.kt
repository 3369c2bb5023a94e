package unnamed

import com.google.android.play.core.install.model.AppUpdateType

/**
 * How an update is offered: in the background ([FLEXIBLE]) or as a blocking screen ([IMMEDIATE]).
 * [value] is Play's [AppUpdateType].
 */
enum class UpdateMode(val value: Int) {
    FLEXIBLE(AppUpdateType.FLEXIBLE),
    IMMEDIATE(AppUpdateType.IMMEDIATE),
}
