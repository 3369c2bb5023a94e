/*
 * Wraps a string id; toString prints Session(id=...) instead of SessionId3.
 */
package unnamed

data class SessionId3(val id: String) {
    override fun toString(): String = "Session(id=$id)"
}
