package unnamed

import kotlinx.serialization.Serializable

/**
 * One bookmark write sent over the bookmarks socket: the resume point of [productId] at
 * [position] seconds, as of [updatedAt] (epoch ms), from [clientId].
 */
@Serializable
data class BookmarkProgress(
    val position: Long,
    val updatedAt: Long,
    val clientId: String,
    val productId: String,
)
