package unnamed

import com.google.android.play.core.install.model.InstallErrorCode

object InstallErrorCodes {
    /**
     * Codes that mean in-app updates can't work on this device or install (no Play Store, app not
     * installed from Play), as opposed to a failure worth reporting.
     */
    val unavailableStatusCodes: Set<Int> = setOf(
        InstallErrorCode.ERROR_API_NOT_AVAILABLE,
        InstallErrorCode.ERROR_PLAY_STORE_NOT_FOUND,
        InstallErrorCode.ERROR_APP_NOT_OWNED,
        InstallErrorCode.ERROR_INSTALL_NOT_ALLOWED,
        InstallErrorCode.ERROR_INSTALL_UNAVAILABLE,
    )
}
