@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlin.jvm.internal.Ref

/** Stores the first value that matches [predicate] in [result] and aborts the flow. */
class PredicateCollector(
    val predicate: suspend (Any?) -> Boolean,
    val result: Ref.ObjectRef<Any?>,
    val mode: Byte
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (predicate(value)) {
            result.element = value
            // Throwing aborts the upstream flow at the first match, so later values never reach
            // the predicate.
            throw AbortFlowException(this)
        }
    }
}
