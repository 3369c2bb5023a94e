/*
 * Records a state change with payload and timestamp, and toString shows each state through
 * label().
 */
package unnamed

data class Transition2(val oldState: State2, val newState: State2, val payload: HashMap<String, String>, val timestamp: Long) {

    override fun toString(): String {
        return "Transition(oldState=${oldState.label()}, newState=${newState.label()}, payload=$payload, timestamp=$timestamp)"
    }
}
