package unnamed

import com.brarito.core.mol.data.model.leaderboard.LeaderBoardE
import com.brarito.core.mol.data.model.leaderboard.SelfRankE
import com.brarito.core.mol.data.remote.MOLApiService
import javax.inject.Inject

/** The game's leaderboard on the game server, under the base URL of the game configuration. */
class LeaderBoardRepository @Inject constructor(private val apiService: MOLApiService) {

    /** Page [pageNumber] of the leaderboard; null when the server refuses or sends none. */
    suspend fun leaderBoardPage(pageNumber: Int): LeaderBoardE? {
        val response = apiService.getLeaderboard(baseUrl() + "mol/leaderboard/$pageNumber")
        return if (response.meta.success == true) response.data?.value else null
    }

    /** The signed-in user's own rank; null when the server refuses or sends none. */
    suspend fun selfRank(): SelfRankE? {
        val response = apiService.getSelfRank(baseUrl() + "mol/selfrank")
        return if (response.meta.success == true) response.data?.value else null
    }

    private fun baseUrl(): String = WebConfigStore.config.value?.baseURL.orEmpty()
}
