/*
 * Adapts a collector of page ids into a collector of config responses, forwarding each response's
 * live events id, or null without epg.
 */
package rbak.dtv.foundation.android.screens.epg.data

import kotlinx.coroutines.flow.FlowCollector

class LiveEventsIdCollector<T>(private val collector: FlowCollector<String?>) :
    FlowCollector<ConfigResponseModel> {
    override suspend fun emit(value: ConfigResponseModel) = collector.emit(value.epg?.liveEventsId)
}
