package rbak.dtv.foundation.android.managers

import unnamed.Flow
import unnamed.FlowCollector
import unnamed.MetadataHolder

class SelectedInAppMessagesOptionFlow(private val upstream: Flow<MetadataHolder>): Flow<String?>
{
    /**
     * Every upstream metadata emission passes through SelectedInAppMessagesOptionCollector before
     * reaching the collector.
     */
    override suspend fun collect(collector: FlowCollector<String?>) = upstream.collect(SelectedInAppMessagesOptionCollector(collector))
}
