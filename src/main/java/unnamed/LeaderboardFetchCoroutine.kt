/*
 * A suspendable action switched on its kind byte. Kind 0 calls getLeaderboard on the remote
 * source's API service and maps the response to ApiError, ApiEmpty or ApiSuccess wrapping a
 * LeaderboardModel. Any other kind hands the stored request and callback to
 * SuspendExecutor.execute and returns its result.
 */
package unnamed

import com.brarito.core.mol.data.model.leaderboard.LeaderBoardE

class LeaderboardFetchCoroutine(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Byte
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        when (kind.toInt()) {
            0 -> {
                val source = first as RemoteDataSource
                // Both types are only checked for null; the request does not take them
                second as String
                third as String
                val response = source.apiService.getLeaderboard("")
                if (!isSuccessfulResponse(response)) {
                    val meta = response.meta
                    // The meta code is passed on unchanged; only a null message is replaced by a
                    // fixed text.
                    return ApiError(meta.code, meta.message ?: "Unknown error occurred")
                }
                val data = response.data
                // A null data or a null payload both end in ApiEmpty.
                val leaderboard = data?.payload as LeaderBoardE? ?: return ApiEmpty
                // Null users and null fields become empty strings or zeros, while a null
                // topUserList leaves users null rather than empty.
                val users = leaderboard.topUserList?.map { user ->
                    LeaderboardUserModel(
                        user?.id ?: "",
                        user?.name ?: "",
                        user?.rank ?: 0,
                        user?.imageUrl ?: "",
                        user?.score ?: 0,
                        user?.points ?: 0,
                        user?.time ?: 0L
                    )
                }
                return ApiSuccess(
                    LeaderboardModel(
                        leaderboard.id ?: "",
                        leaderboard.name ?: "",
                        leaderboard.type ?: "",
                        leaderboard.title ?: "",
                        leaderboard.description ?: "",
                        leaderboard.rank ?: 0,
                        leaderboard.score ?: 0,
                        leaderboard.totalUsers ?: 0,
                        users
                    )
                )
            }
            else -> return (first as SuspendExecutor).execute(second as ExecutionRequest, third as ExecutionCallback)
        }
    }
}
