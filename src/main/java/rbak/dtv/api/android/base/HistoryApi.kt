/*
 * Declares one authenticated Retrofit call that clears a user's continue-watching history.
 */
package rbak.dtv.api.android.base

import unnamed.DmcResponse
import retrofit2.http.DELETE
import retrofit2.http.Headers
import retrofit2.http.Path

/**
 * History API collection
 */
interface HistoryApi {
    /**
     * Sends a DELETE with no body. On success the DmcResponse carries Unit.
     */
    @DELETE("{version}/{namespace}/users/{userId}/continueWatching")
    @Headers("Auth-Required: access")
    suspend fun deleteContinueWatchingHistory(
        @Path("version") version: String,
        @Path("namespace") namespace: String,
        @Path("userId") userId: String
    ): DmcResponse<Unit>
}
