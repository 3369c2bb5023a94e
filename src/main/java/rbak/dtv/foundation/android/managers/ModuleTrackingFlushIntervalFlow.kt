package rbak.dtv.foundation.android.managers

import unnamed.Flow
import unnamed.FlowCollector
import unnamed.MetadataHolder

class ModuleTrackingFlushIntervalFlow(private val upstream: Flow<MetadataHolder>): Flow<Long>
{
    /**
     * Yields one Long flush interval per upstream metadata emission.
     */
    override suspend fun collect(collector: FlowCollector<Long>) = upstream.collect( ModuleTrackingFlushIntervalCollector(collector) )
}
