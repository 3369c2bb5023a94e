package rbak.dtv.foundation.android.managers

import unnamed.AppLogger

/**
 * Only logs; it neither rethrows nor changes the screen status.
 */
internal suspend fun logTerritoryReloadFailure(e: Throwable) {
    AppLogger.e(e, "Failed to reload data after the territory changed")
}
