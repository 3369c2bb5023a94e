@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL

/** Passes a value downstream only when its key is not equivalent to the previous key. */
class DistinctUntilChangedCollector2<T>(
    val keySelector: uf3<T>,
    val lastValue: Ref.ObjectRef<Any?>,
    val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val newKey = keySelector.keySelector(value)
        // NULL means no key is stored yet, so the first value always passes; the key is updated
        // before downstream runs.
        if (lastValue.element === NULL || !keySelector.areEquivalent(lastValue.element, newKey)) {
            lastValue.element = newKey
            downstream.emit(value)
        }
    }
}
