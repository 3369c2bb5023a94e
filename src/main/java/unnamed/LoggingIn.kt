/*
 * Login state that carries the session id of an ongoing login. Two instances are equal, and hash
 * alike, exactly when their session ids match.
 */
package unnamed

data class LoggingIn(
    val loginSessionId: String
) : LoginState() {

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is LoggingIn) {
            return false
        }
        if (loginSessionId != obj.loginSessionId) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return loginSessionId.hashCode()
    }

    override fun toString(): String {
        return "LoggingIn(loginSessionId=$loginSessionId)"
    }
}
