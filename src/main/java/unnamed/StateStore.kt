/*
 * Holds the latest CombinedLoadStates in a StateFlow that starts at null, and sends each change to
 * the registered listeners after storing it.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class StateStore {
    val state = MutableStateFlow<CombinedLoadStates?>(null)

    val listeners = ListenerCollection<(CombinedLoadStates) -> Unit>()

    val stateFlow = state.asStateFlow()

    fun update(
        loadStates: LoadStates,
        mediatorStates: LoadStates?
    ) {
        var newState: CombinedLoadStates? = null
        state.update {
            val old = it
            val new = old.synchronizedWithLoadState(loadStates, mediatorStates)
            if (old == new) {
                // update is inline, so this returns from update itself when the merged state
                // equals the old one, and nothing is stored or notified.
                return
            }
            newState = new
            new
        }

        // Listeners are notified only once the new state has been stored
        val updated = newState!!
        for (listener in listeners) {
            listener(updated)
        }
    }
}
