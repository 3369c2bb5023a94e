package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Emits [kna.START] downstream the first time a positive value is collected;
 * every later value is ignored.
 */
internal class EmitOnceCollector(
    private val emittedFlag: Ref.BooleanRef,
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {

    /**
     * Only the first positive value emits. Zero and negatives never set the flag, so a later
     * positive value still triggers START.
     */
    suspend fun emitStartOnce(sessionId: Int) {
        val shouldEmit = sessionId > 0 && !emittedFlag.element
        if (!shouldEmit) return
        emittedFlag.element = true
        downstream.emit(kna.START)
    }

    override suspend fun emit(value: Any?) {
        // A null or non-numeric value fails the cast. Fractions are truncated by toInt.
        emitStartOnce((value as Number).toInt())
    }
}
