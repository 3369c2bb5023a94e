package rbak.dtv.foundation.android.managers

import unnamed.Collector
import unnamed.FlowCollector

/**
 * Re-emits each upstream preferences snapshot as its default channel id.
 */
internal class DefaultChannelIdFlow(
    private val upstream: Collector
) : Collector {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(DefaultChannelIdCollector<Any?>(collector))
    }
}
