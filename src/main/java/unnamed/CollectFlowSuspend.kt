/*
 * Suspends while collecting one of three flows chosen by mode. Each flow feeds a SourceCollector
 * built from the same view model and tagged 0, 1 or 2. Mode 0 reads a lazily created store's state
 * flow, mode 1 a lazy holder's updates, and every other mode the state machine's events. run stays
 * suspended as long as that collect call does.
 */
package unnamed

class CollectFlowSuspend(val mode: Byte, val source: PlayerViewModel2) {
    suspend fun run() {
        when (mode.toInt()) {
            0 -> {
                val lazyStore = source.components.lazyStore as LazyValue<StateFlowKt2>
                val flow = lazyStore.value.stateFlow
                flow.upstream.collect(SourceCollector(source, 0))
            }
            1 -> {
                val holder = source.lazyHolder.value as StateHolder
                val flow = holder.updates
                flow.upstream.collect(SourceCollector(source, 1))
            }
            else -> {
                val selfRef = source.components.stateMachine as StateMachineImpl
                val flow = selfRef.events
                flow.upstream.collect(SourceCollector(source, 2))
            }
        }
    }
}
