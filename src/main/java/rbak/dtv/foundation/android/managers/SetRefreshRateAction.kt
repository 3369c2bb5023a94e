/*
 * Stores a refresh rate in DataStore preferences as a decimal string, replacing any earlier value.
 */
package rbak.dtv.foundation.android.managers

import androidx.datastore.preferences.core.MutablePreferences

internal class SetRefreshRateAction(
    private val refreshRate: Long,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[AppConfigManager.Keys.REFRESH_RATE] = refreshRate.toString()
    }
}
