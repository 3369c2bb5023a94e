/*
 * Represents an input that can be attached to an InputDispatcher, with empty hooks that subclasses
 * may override. removeFromDispatcher requires a dispatcher and does nothing more if the input is
 * not added. Otherwise it refreshes the dispatcher and, when this input holds the active slot at
 * priority -1, resets that slot to idle. It then clears the added flag.
 */
package unnamed

/**
 * An input to an [InputDispatcher].
 */
public abstract class DispatcherInput {
    public open fun onEnabledChanged(isEnabled: Boolean) {}

    public open fun onRemoved() {}

    public var dispatcher: InputDispatcher? = null

    public var added: Boolean = false

    public fun removeFromDispatcher() {
        // Throws IllegalStateException when no dispatcher is set, even if added is already false.
        val dispatcher = dispatcher
            ?: error("This input is not added to any dispatcher.")
        if (!added) {
            return
        }
        dispatcher.refresh()
        if (dispatcher.isActive()) {
            val state = dispatcher.state
            val fallback = dispatcher.fallback
            // Shared state is reset only when this input owns the active slot at priority -1;
            // otherwise it stays as it is.
            if (this == state.activeInput && -1 == state.priority) {
                val handler = state.activeHandler ?: state.findHandler(-1)
                state.activeHandler = null
                state.priority = 0
                state.activeInput = null
                val idle = IdleState
                if (handler == null) {
                    // With no handler found, the fallback's callback is cast to RunnableCallback,
                    // so it must be one.
                    if (fallback != null) {
                        (fallback.callback as RunnableCallback).runnable.run()
                    }
                } else {
                    handler.state = idle
                    handler.onCompleted()
                }
                state.stateFlow.value = idle
            }
        }
        added = false
    }
}
