/*
 * Turns preference snapshots into flush interval Longs by wrapping each downstream collector in
 * ModuleTrackingFlushIntervalCollector, so every collect call starts a fresh upstream collection.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.MutablePreferences

class ModuleTrackingFlushIntervalFlow(private val upstream: Flow<MutablePreferences>): Flow<Long>
{
    override suspend fun collect(collector: FlowCollector<Long>) = upstream.collect( ModuleTrackingFlushIntervalCollector(collector) )
}
