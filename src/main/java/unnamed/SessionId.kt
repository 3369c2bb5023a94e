package unnamed

/**
 * Represents a session.
 *
 * @property id The session identifier string.
 */
data class Session(val id: String)
