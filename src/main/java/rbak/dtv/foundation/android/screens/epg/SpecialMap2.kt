package rbak.dtv.foundation.android.screens.epg

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes every upstream value through [SpecialMap2Sink] on its way to the collector.
 */
class SpecialMap2(private val upstream: Flow<Any?>) : Flow<Any?> {
    /**
     * Each collection gets its own sink, and upstream exceptions reach the collector unchanged.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(SpecialMap2Sink(collector))
}
