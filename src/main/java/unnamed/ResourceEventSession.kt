/*
 * Holds a session's id and type; a null hasReplay leaves replay unknown.
 */
package unnamed

data class ResourceEventSession(
    val id: String,
    val type: ur9,
    val hasReplay: Boolean?,
)
