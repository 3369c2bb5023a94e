/*
 * Exposes the source's items directly, while collect wraps the collector in a MappingCollector
 * with mapper; collect never returns normally.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class ItemFlowWrapper<T>(
    private val source: EventChannel<T>,
    private val mapper: SuspendTask2
) : ItemFlow<T> {
    override val items: List<T>
        get() = source.items

    override suspend fun collect(collector: FlowCollector<T>): Nothing =
        source.collect(MappingCollector(collector, mapper))
}
