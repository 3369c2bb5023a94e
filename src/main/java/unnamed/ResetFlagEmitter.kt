/*
 * Wraps a collector so that each emitted value first clears a shared flag and then passes
 * unchanged to the delegate.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class ResetFlagEmitter(
    val flag: Ref.BooleanRef,
    val delegate: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        flag.element = false
        delegate.emit(value)
    }
}
