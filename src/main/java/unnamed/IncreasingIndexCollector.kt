/*
 * Passes indexed values downstream only when their index is above the last one passed, recording
 * it in a shared IntRef so stale or repeated indices are dropped.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class IncreasingIndexCollector<T>(
    private val downstream: FlowCollector<T>,
    private val lastIndex: Ref.IntRef,
) : FlowCollector<IndexedValue<T>> {
    override suspend fun emit(value: IndexedValue<T>) {
        collectIfIncreased(indexedValue = value)
    }

    private suspend fun collectIfIncreased(indexedValue: IndexedValue<T>) {
        with(indexedValue) {
            if (index > lastIndex.element) {
                downstream.emit(value)
                // Set only after the downstream emit returns, so a throwing emit leaves the index
                // unchanged.
                lastIndex.element = index
            }
        }
    }
}
