/*
 * Collects the wrapped flow into a downstream collector: it emits null first, then sends every
 * upstream value through a TransformingCollector that shares a last-input reference.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlowCollectAction(private val flow: Flow<Any?>, private val collector: FlowCollectorRef) {
    suspend fun collect(collector: FlowCollector<Any?>) {
        val lastInput = Ref.ObjectRef<Any?>()
        lastInput.element = null
        collector.emit(null)
        this@FlowCollectAction.flow.collect(TransformingCollector(lastInput, this@FlowCollectAction.collector, collector))
    }
}
