package rbak.dtv.foundation.android.screens.epg

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes every upstream value through [FilterIntentSink] on its way to the collector.
 */
class FilterIntent(private val upstream: Flow<Any?>) : Flow<Any?> {
    /**
     * Downstream sees only LoadFreshGuideData values, because the sink drops everything else.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(FilterIntentSink(collector))
}
