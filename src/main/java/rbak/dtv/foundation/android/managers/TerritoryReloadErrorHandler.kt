/*
 * Logs a failed data reload after a territory change as an error.
 */
package rbak.dtv.foundation.android.managers

import timber.log.Timber

internal suspend fun logTerritoryReloadFailure(e: Throwable) {
    Timber.e(e, "Failed to reload data after the territory changed")
}
