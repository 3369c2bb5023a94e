package unnamed

import kotlin.jvm.internal.Ref

public class DropFirstCollector public constructor(
    private val repo: Ref.IntRef,
    public val downstream: ValueCollector<Any?>,
    private val requestSize: Any
): ValueCollector<Any> {

    override suspend fun emit(value: Any) {
        // The count is raised before the check, so a count starting at 0 ends the collection on
        // the first value.
        val updatedRepo = ++repo.element
        // Values pass through while the count stays below one; the one that reaches it ends the collection
        if (updatedRepo < 1) {
            downstream.emit(value)
        } else {
            FlowAbort.emitAndAbort(downstream, value, requestSize)
        }
    }
}
