package unnamed

/** What happens to a sign-in that was started for a [sessionId]. */
sealed class LoginEvent {
    abstract val sessionId: String
}

/** The sign-in for [sessionId] started. */
data class LoggingIn(override val sessionId: String) : LoginEvent()

/** The sign-in for [sessionId] finished: the user is signed in. */
data class LoggedInState(override val sessionId: String) : LoginEvent()
