/*
 * Logs a screen-data fetch failure through Timber, then rethrows the same throwable.
 */
package rbak.dtv.foundation.android.managers

import timber.log.Timber

internal suspend fun ScreenDataManager.logScreenDataError(e: Throwable): Nothing {
    Timber.e("Error fetching screen data: $e")
    throw e
}
