package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Drops values while [predicate] holds; once it fails, every value is forwarded to [downstream].
 */
class DistinctUntilChangedCollector<T>(
    val changed: Ref.BooleanRef,
    val downstream: FlowCollector<T>,
    val predicate: suspend (T) -> Boolean,
) : FlowCollector<T> {
    /**
     * changed is a shared ref. Once it is set, this collector and any other sharing the ref
     * forward values without calling predicate.
     */
    override suspend fun emit(value: T) {
        if (changed.element) {
            downstream.emit(value)
            return
        }
        if (predicate(value)) {
            return
        }
        // The flag is set before emitting, so it stays set even if downstream throws.
        changed.element = true
        downstream.emit(value)
    }
}
