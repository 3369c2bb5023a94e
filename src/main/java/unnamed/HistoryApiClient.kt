package unnamed

/**
 * The watch history API of the signed-in user.
 */
interface HistoryApiClient {
    /** Deletes the user's continue watching history; true when the API accepted it. */
    suspend fun deleteContinueWatchingHistory(): Boolean
}
