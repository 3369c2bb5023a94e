package unnamed

/** What happens to a sign-in that was started for a session id ([LoggingIn], [LoggedInState], [LoginCanceled]). */
sealed class LoginState
