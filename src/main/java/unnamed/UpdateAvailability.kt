package unnamed

import com.google.android.play.core.install.model.UpdateAvailability as PlayUpdateAvailability

/**
 * Play's update availability as an enum; a code Play does not document maps to [UNKNOWN].
 */
enum class UpdateAvailability(val code: Int) {
    UNKNOWN(PlayUpdateAvailability.UNKNOWN),
    UPDATE_NOT_AVAILABLE(PlayUpdateAvailability.UPDATE_NOT_AVAILABLE),
    UPDATE_AVAILABLE(PlayUpdateAvailability.UPDATE_AVAILABLE),
    DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS(PlayUpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS);

    val isUpdateAvailable: Boolean
        get() = this == UPDATE_AVAILABLE

    companion object {
        fun fromAvailability(code: Int): UpdateAvailability = entries.firstOrNull { it.code == code } ?: UNKNOWN
    }
}
