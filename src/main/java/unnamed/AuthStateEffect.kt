package unnamed

import androidx.compose.runtime.State

/**
 * Reacts to the account termination's state: a finished termination signs the user out
 * ([onLoggedOut]); a refused one ([ChangeState.GenericError] or an error) reports [onAuthFailed].
 */
fun AuthStateEffect(
    onLoggedOut: () -> Unit,
    onAuthFailed: () -> Unit,
    state: State<AsyncResult<TerminateAccountData>>,
) {
    val result = state.value
    when {
        result.data()?.changeState == ChangeState.PasswordFlowResult -> onLoggedOut()
        result is ErrorResult || result.data()?.changeState == ChangeState.GenericError -> onAuthFailed()
    }
}
