/*
 * Writes a flush interval in milliseconds into DataStore preferences under the module tracking
 * key, stored as a decimal string.
 */
package rbak.dtv.foundation.android.managers

import androidx.datastore.preferences.core.MutablePreferences

internal class SetModuleTrackingFlushIntervalAction(
    private val intervalMs: Long,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[AppConfigManager.Keys.MODULE_TRACKING_FLUSH_INTERVAL] = intervalMs.toString()
    }
}
