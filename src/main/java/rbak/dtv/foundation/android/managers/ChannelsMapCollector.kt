package rbak.dtv.foundation.android.managers

import unnamed.ListResult
import unnamed.dg4

internal class ChannelsMapCollector(
    private val downstream: dg4<List<*>>,
) : dg4<ListResult> {

    /**
     * Each upstream result becomes exactly one emit of its items downstream.
     */
    override suspend fun emit(value: ListResult) {
        return downstream.emit(value.items())
    }
}
