/*
 * Adapts a Long collector so it can collect preference snapshots, reading the stored flush
 * interval text and emitting it as a Long, so "300" becomes 300L.
 */
package rbak.dtv.foundation.android.managers

import rbak.dtv.foundation.android.managers.AppConfigManager.Keys
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.MutablePreferences

class ModuleTrackingFlushIntervalCollector(private val collector: FlowCollector<Long>): FlowCollector<MutablePreferences>
{
    // A missing or unparsable stored value falls back to 0
    override suspend fun emit(value: MutablePreferences) = collector.emit(
        value.get(Keys.MODULE_TRACKING_FLUSH_INTERVAL)?.toLongOrNull() ?: 0L )
}
