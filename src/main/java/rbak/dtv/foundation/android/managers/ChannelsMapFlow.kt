package rbak.dtv.foundation.android.managers

import unnamed.ListResult
import unnamed.bg4
import unnamed.dg4

internal class ChannelsMapFlow(private val source: bg4<ListResult>) :
    bg4<List<*>> {

    /**
     * Every call collects the source again, wrapping the collector to map results.
     */
    override suspend fun collect(collector: dg4<List<*>>) {
        source.collect(ChannelsMapCollector(collector))
    }
}
