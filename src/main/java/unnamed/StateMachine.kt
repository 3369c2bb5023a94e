package unnamed

import io.datazoom.sdk.stateMachine.NoMappingException

interface StateMachine {

    /**
     * Returns the milliseconds from the specified latestState to the current time
     * If the current state matches the latestState, the diff is only returned if it is 200 milliseconds or greater
     * @param latestState
     * @return Milliseconds spent in the latestState up to the current State
     */
    fun dwellTime(latestState: State): Long {
        val now = System.currentTimeMillis()
        // Any implementation other than DefaultStateMachine throws ClassCastException here.
        val machine = this as DefaultStateMachine
        val currentStateSubject = machine.currentStateSubject

        val startIterator = machine.getTransitionHistory(latestState).iterator()
        var currentlyInState = false
        var stateStart = 0L
        var dwellTime = 0L

        while (startIterator.hasNext()) {
            val transition = startIterator.next()
            val newState = transition.newState
            val timeStamp = transition.timestamp

            // if equal and not currently in the state, change currentlyInState to true and set stateStart to timestamp
            when {
                newState == latestState -> {
                    // if we are not already in the state, this is the first transition into the state
                    if (!currentlyInState) {
                        currentlyInState = true
                        stateStart = timeStamp
                    }
                }
                // Leaving latestState closes the open interval; entered at 1000 and left at 1500
                // adds 500.
                transition.oldState == latestState && currentlyInState -> {
                    dwellTime += timeStamp - stateStart
                    currentlyInState = false
                }
            }
        }

        // Closed intervals that total under 200 ms count as zero.
        if (dwellTime < 200) {
            dwellTime = 0
        }

        // grab the last instance of the state
        if (currentStateSubject.value == latestState) {
            // Time since the latest entry counts only at 200 ms or more; an entry 150 ms ago adds
            // nothing.
            val lastStateOccurrence = machine.transitionHistorySubject.value
                .findLast { it.newState == currentStateSubject.value }

            if (lastStateOccurrence != null) {
                val diff = now - lastStateOccurrence.timestamp
                if (diff >= 200) {
                    dwellTime += diff
                }
            }
        }

        return dwellTime
    }

    fun transitionTo(state: State, payload: HashMap<String, Any>) {
        // Taken before any checks, so history, recorder and callbacks all share one timestamp.
        val timestamp = System.currentTimeMillis()
        val machine = this as DefaultStateMachine
        val currentStateSubject = machine.currentStateSubject
        val currentState = currentStateSubject.value

        // Moving to the current state is a no-op: no history entry, record or callbacks.
        if (state == currentState) {
            return
        }

        // check if there is any mapping between current and new
        val mappings = machine.stateMappings.value
        val currentTransition = mappings[currentState]
        val nextTransition = mappings[state]

        // Only targets listed in the current state's mapping are allowed; anything else is
        // reported as NoMappingException.
        if (currentTransition?.transactions?.contains(state) == true) {
            val transition = Transition(
                currentState,
                state,
                payload,
                timestamp
            )

            // Add the transaction to the history
            val history = machine.transitionHistorySubject
            // Rereads history on each pass until k returns true for the list read and that list
            // plus transition.
            while (true) {
                val previous = history.value
                if (history.k(previous, previous + transition)) break
            }
            machine.recorder.record(transition)

            // Execute OnExit, assign state, On Entry
            currentTransition.onExit.invoke(transition)
            currentStateSubject.m(null, state)
            nextTransition?.onEntry?.invoke(transition)
            SdkLogger.debug("Transition: $transition")
        } else {
            val error = NoMappingException(currentState, state)
            SdkLogger.debug("TransitionError: $error")
            machine.errors.report(error)
        }
    }

}
