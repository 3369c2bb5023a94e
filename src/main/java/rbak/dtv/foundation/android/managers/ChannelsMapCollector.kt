/*
 * Adapts a downstream list collector to take ListResult values, emitting the list from each
 * result's items() in turn.
 */
package rbak.dtv.foundation.android.managers

import unnamed.ListResult
import kotlinx.coroutines.flow.FlowCollector

internal class ChannelsMapCollector(
    private val downstream: FlowCollector<List<*>>,
) : FlowCollector<ListResult> {

    override suspend fun emit(value: ListResult) {
        return downstream.emit(value.items())
    }
}
