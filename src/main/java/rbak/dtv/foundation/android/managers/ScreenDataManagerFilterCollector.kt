/*
 * Passes only logged-in and logged-out login states on to the downstream collector and drops every
 * other state.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.FlowCollector
import unnamed.LoggedInState
import unnamed.LoggedOutState
import unnamed.LoginState

internal class ScreenDataManagerFilterCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null or non-LoginState value makes this cast throw.
        val state = value as LoginState
        if (state is LoggedInState || state is LoggedOutState) {
            downstream.emit(value)
        }
    }
}
