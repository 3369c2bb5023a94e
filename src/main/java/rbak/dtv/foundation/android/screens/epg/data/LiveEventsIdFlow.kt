/*
 * Presents a config response flow as a flow of live events page ids by collecting the source
 * through a new LiveEventsIdCollector each time.
 */
package rbak.dtv.foundation.android.screens.epg.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LiveEventsIdFlow(private val source: Flow<ConfigResponseModel>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) = source.collect(LiveEventsIdCollector<Nothing>(collector))
}
