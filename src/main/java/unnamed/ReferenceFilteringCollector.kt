/*
 * Wraps a downstream collector and strips Reference rails from each emitted list once the cache
 * counter differs from the version captured at creation.
 */
package unnamed

import java.util.ArrayList
import kotlinx.coroutines.flow.FlowCollector

private class ReferenceFilteringCollector(
    private val upstream: FlowCollector<List<Rail>>,
    private val settings: RailCache,
    private val version: Long,
) : FlowCollector<List<Rail>> {
    override suspend fun emit(value: List<Rail>) {
        // For example, with version 4, a counter still at 4 passes the list unchanged, while any
        // other value drops Reference rails and keeps the rest in order.
        val sanitized = if (version != settings.counter.get()) {
            val filtered = ArrayList<Rail>()
            for (item in value) {
                if (item.kind == ReferenceKind.Reference) continue
                filtered.add(item)
            }
            filtered
        } else {
            value
        }
        upstream.emit(sanitized)
    }
}
