package rbak.dtv.foundation.android.managers

import unnamed.AppLogger

/**
 * Logs, then rethrows the same throwable, so callers still see the failure.
 */
internal suspend fun ScreenDataManager.logScreenDataError(e: Throwable): Nothing {
    AppLogger.e("Error fetching screen data: $e")
    throw e
}
