/*
 * Represents the logged-in login state for one session id. Two instances are equal exactly when
 * their ids match, and hashCode follows that id, so equal states collapse in sets and maps.
 */
package unnamed

class LoggedInState(val loginSessionId: String) : LoginState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoggedInState) return false
        return loginSessionId == other.loginSessionId
    }

    override fun hashCode(): Int = loginSessionId.hashCode()

    override fun toString(): String {
        return "LoggedIn(loginSessionId=$loginSessionId)"
    }
}
