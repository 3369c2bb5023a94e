package rbak.dtv.api.android.base

import unnamed.DmcResponse
import unnamed.kj2
import unnamed.rz4
import unnamed.zi8

/**
 * History API collection
 */
interface HistoryApi {
    /**
     * The path starts at {version}, as the bookmarks paths do. Only the continueWatching segment
     * is fixed.
     */
    @kj2("{version}/{namespace}/users/{userId}/continueWatching")
    @rz4("Auth-Required: access")
    suspend fun deleteContinueWatchingHistory(
        @zi8("version") version: String,
        @zi8("namespace") namespace: String,
        @zi8("userId") userId: String
    ): DmcResponse<Unit>
}
