/*
 * Picks the prepend or append signal stream while holding the state lock, then collects it with
 * the matching RuleKind after the lock is released, so the lock is not held during collection.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

suspend fun CoroutineScope.insertEntry(owner: HashUtilsQueue, prepend: Boolean) {
    val holder = owner.stateHolder
    val signals = holder.lock.withLock {
        val state = holder.state
        if (prepend) {
            val source = FlowUtils2.asFlow(state.prependSignals)
            SignalStream({ state.emitPrependSignal() }, source)
        } else {
            val source = FlowUtils2.asFlow(state.appendSignals)
            SignalStream({ state.emitAppendSignal() }, source)
        }
    }

    if (prepend) {
        owner.collectSignals(signals, RuleKind.PREPEND)
    } else {
        owner.collectSignals(signals, RuleKind.APPEND)
    }
}
