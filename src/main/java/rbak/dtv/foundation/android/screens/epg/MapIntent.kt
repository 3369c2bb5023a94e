package rbak.dtv.foundation.android.screens.epg

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes every upstream value through [MapIntentSink] on its way to the collector.
 */
class MapIntent(
    private val upstream: Flow<Any?>,
    private val model: EpgChannelsViewModel
) : Flow<Any?> {
    /**
     * Each collection gets a new sink, and every sink shares the same model.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(MapIntentSink(collector, model))
}
