/*
 * Pairs a mobile-connection flag with a user agent; equality, hashing and the string form are
 * written by hand over both fields.
 */
package unnamed

class NetworkInfo4(
    val isMobileConnection: Boolean,
    val userAgent: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkInfo4) return false
        if (isMobileConnection != other.isMobileConnection) return false
        if (userAgent != other.userAgent) return false
        return true
    }

    /**
     * The flag's hash times 31 plus the agent's hash, so objects that are equal under equals also
     * share a hash.
     */
    override fun hashCode(): Int =
        isMobileConnection.hashCode() * 31 + userAgent.hashCode()

    override fun toString(): String =
        "NetworkInfo(isMobileConnection=$isMobileConnection, userAgent=$userAgent)"
}
