/*
 * Records the given first-launch flag in preferences when run as an edit block, replacing any
 * earlier value.
 */
package rbak.dtv.foundation.android.managers

import androidx.datastore.preferences.core.MutablePreferences

internal class SaveFirstLaunchTransaction(private val value: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences.set(CacheManager.Keys.FIRST_LAUNCH, value)
    }
}
