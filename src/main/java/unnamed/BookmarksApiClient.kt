package unnamed

/**
 * The bookmarks API (resume points of the signed-in user). Implemented by [BookmarksRepository].
 */
interface BookmarksApiClient {
    /** All of the user's bookmarks; null when they could not be loaded. */
    suspend fun getAllBookmarks(): BookmarksResponseModel?

    /** The bookmark of [productId]; null when there is none. */
    suspend fun getProductBookmark(productId: String): Bookmark?

    /** Deletes all of the user's bookmarks; true when the API accepted it. */
    suspend fun deleteAllBookmarks(): Boolean

    /** Saves the resume point of [productId] at [timePositionSeconds], as of [updatedAt] (epoch ms). */
    suspend fun sendBookmark(productId: String, timePositionSeconds: Long, updatedAt: Long)
}
