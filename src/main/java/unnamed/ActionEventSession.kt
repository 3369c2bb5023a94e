/*
 * Holds a session's id, session type and optional replay flag.
 */
package unnamed

internal data class ActionEventSession(
    val id: String,
    val type: SessionType,
    val hasReplay: Boolean?,
)
