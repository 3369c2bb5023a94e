package unnamed

/**
 * Where an account change (sign-out, password reset, country of residence, account termination)
 * stands.
 */
sealed class ChangeState {
    /** Nothing was asked yet. */
    object Idle : ChangeState()

    /** The request runs. */
    object InProgress : ChangeState()

    /** The change is done. */
    object PasswordFlowResult : ChangeState()

    /** The password reset e-mail was sent; the user continues from the e-mail. */
    object EmailSentError : ChangeState() {
        val instance: EmailSentError get() = this
    }

    /** The change failed for a reason the service did not name. */
    object GenericError : ChangeState()

    /** The service refused the change for [reason]. */
    data class Failed(val reason: unnamed.GenericError) : ChangeState()
}

typealias IdleChangeState = ChangeState.Idle

typealias SignOutInProgress = ChangeState.InProgress

typealias PasswordFlowResult = ChangeState.PasswordFlowResult

typealias Login2FlowResultWithErrorCode = ChangeState.Failed
