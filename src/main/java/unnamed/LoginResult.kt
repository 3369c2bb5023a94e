package unnamed

/** How a browser sign-in ended. */
sealed class LoginResult

object LoginSucceeded : LoginResult()

data class LoginFailed(val error: LoginError) : LoginResult()

enum class LoginError {
    /** No browser can show the sign-in page. */
    BrowserNotAvailable,

    /** The user closed the sign-in page. */
    UserCanceled,

    /** The sign-in service refused the sign-in. */
    AuthenticationError,
}
