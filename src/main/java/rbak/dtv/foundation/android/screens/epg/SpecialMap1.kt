package rbak.dtv.foundation.android.screens.epg

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes every upstream value through [SpecialMap1Sink] on its way to the collector.
 */
class SpecialMap1(private val upstream: Flow<Any?>) : Flow<Any?> {
    /**
     * Collection is cold: nothing runs upstream until a collector arrives, and each collection
     * gets a new sink.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(SpecialMap1Sink(collector))
}
