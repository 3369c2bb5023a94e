/*
 * Wraps a session id string; equality and hash follow the id alone, and toString prints
 * Session(id=...).
 */
package unnamed

internal class SessionId2(val id: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionId2) return false
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "Session(id=$id)"
    }
}
