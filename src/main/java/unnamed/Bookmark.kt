package unnamed

import kotlinx.serialization.Serializable

/**
 * A user's resume point in one product: [position] in milliseconds and how much of it was
 * watched, in percent; a [deleted] one is a resume point the user removed.
 */
@Serializable
data class Bookmark(
    val id: String,
    val position: Long? = null,
    val percentComplete: Int? = null,
    val deleted: Boolean = false,
)
