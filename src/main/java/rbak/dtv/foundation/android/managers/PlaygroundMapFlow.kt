/*
 * Turns a ListResult flow into a flow of item lists; every collect re-collects the source through
 * a new PlaygroundMapCollector.
 */
package rbak.dtv.foundation.android.managers

import unnamed.ListResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PlaygroundMapFlow(private val source: Flow<ListResult>) :
    Flow<List<*>> {

    override suspend fun collect(collector: FlowCollector<List<*>>) {
        source.collect(PlaygroundMapCollector(collector))
    }
}
