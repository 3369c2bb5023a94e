/*
 * Removes every stored preference when run as a preferences edit block, leaving the store empty.
 */
package rbak.dtv.foundation.android.managers

import androidx.datastore.preferences.core.MutablePreferences

internal class ClearCacheTransaction : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences.ensureMutable()
        preferences.entries.clear()
    }
}
