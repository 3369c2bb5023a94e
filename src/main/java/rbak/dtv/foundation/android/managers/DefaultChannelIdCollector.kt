/*
 * Reads the default channel id from each preference snapshot and passes it downstream.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.MutablePreferences

internal class DefaultChannelIdCollector<T>(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any upstream value that is not a MutablePreferences throws here and ends the flow.
        val preferences = (value) as MutablePreferences
        // An unset key emits null.
        downstream.emit(preferences.get(CacheManager.Keys.DEFAULT_CHANNEL_ID))
    }
}
