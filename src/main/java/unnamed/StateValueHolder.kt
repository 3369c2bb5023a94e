/*
 * Keeps a loadable value and a pending value in Compose state, exposing four derived flags that
 * each run LoadStateCheck over this holder with a different selector.
 */
package unnamed

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf

class StateValueHolder : ValueSource {
    val lock = AccountTransitionDeferred()
    val valueState = mutableStateOf<LoadResult?>(null)
    val pendingState = mutableStateOf<Any?>(null)
    override val value: LoadResult? get() = valueState.value
    val hasValue = derivedStateOf(LoadStateCheck(this, 2))
    val isEmpty = derivedStateOf(LoadStateCheck(this, 0))
    val isLoading = derivedStateOf(LoadStateCheck(this, 1))
    val canRetry = derivedStateOf(LoadStateCheck(this, 3))
}
