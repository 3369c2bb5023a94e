/*
 * Writes the given channel id under the default channel key when run as a preferences edit block.
 */
package rbak.dtv.foundation.android.managers

import androidx.datastore.preferences.core.MutablePreferences

internal class SaveDefaultChannelIdTransaction(
    private val channelId: Long
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Any id stored earlier is replaced.
        preferences.set(CacheManager.Keys.DEFAULT_CHANNEL_ID, channelId)
    }
}
