package unnamed

import com.google.android.play.core.install.model.InstallStatus as PlayInstallStatus

/**
 * Play's install status as an enum; a code Play does not document maps to [UNKNOWN].
 */
enum class InstallStatus(val code: Int) {
    UNKNOWN(PlayInstallStatus.UNKNOWN),
    PENDING(PlayInstallStatus.PENDING),
    DOWNLOADING(PlayInstallStatus.DOWNLOADING),
    DOWNLOADED(PlayInstallStatus.DOWNLOADED),
    INSTALLING(PlayInstallStatus.INSTALLING),
    INSTALLED(PlayInstallStatus.INSTALLED),
    FAILED(PlayInstallStatus.FAILED),
    CANCELED(PlayInstallStatus.CANCELED);

    companion object {
        fun fromStatus(code: Int): InstallStatus = entries.firstOrNull { it.code == code } ?: UNKNOWN
    }
}
