package unnamed

import com.brarito.core.mol.data.model.leaderboard.SelfRankE
import com.brarito.core.mol.data.model.leaderboard.UserInfoE

/** The game's leaderboard: the users of the pages loaded, the user's own rank and the paging position. */
data class TextStyleData(
    val users: List<UserInfoE>,
    val selfRank: SelfRankE?,
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val isLastPage: Boolean,
    val pageNumber: Int,
    val pages: Int,
    val selectedItem: UserInfoE?,
)
