package unnamed

import com.brarito.core.mol.data.model.leaderboard.LeaderBoardE
import com.brarito.core.mol.data.model.leaderboard.SelfRankE
import javax.inject.Inject

/** Loads the game's leaderboard page by page, and the user's own rank. */
class LeaderBoardUseCase @Inject constructor(private val repository: LeaderBoardRepository) {

    /** Page [pageNumber] while it is below the page count [pages]; null past the last page. */
    suspend fun loadPlayerLeaderBoardPage(pageNumber: Int, pages: Int): LeaderBoardE? {
        if (pageNumber >= pages) {
            return null
        }
        return repository.leaderBoardPage(pageNumber)
    }

    suspend fun loadSelfRank(): SelfRankE? = repository.selfRank()
}
