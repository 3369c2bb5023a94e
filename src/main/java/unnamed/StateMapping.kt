package unnamed

/**
 * Represents the mapping of a state, containing its set of transactions, and hooks executed on entry and exit from
 * the state.
 */
internal data class StateMapping(
    val state: State2,
    val transactions: Set<Transition>,
    val onExit: (State2) -> Unit = { },
    val onEntry: (State2) -> Unit = { }
)
