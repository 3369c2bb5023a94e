/*
 * A Flow that wraps source and passes the downstream collector to DistinctUntilChangedCollector.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DistinctUntilChangedFlow<T>(
    val source: Flow<T>,
    val keySelector: (T) -> Any?,
    val areEquivalent: (Any?, Any?) -> Boolean,
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        // The key is created anew on each collect and starts at nullMarker, so separate
        // collections never share state.
        val previousKey = Ref.ObjectRef<Any?>().apply { element = SentinelValues.nullMarker }
        source.collect(DistinctUntilChangedCollector(this, previousKey, collector))
    }
}
