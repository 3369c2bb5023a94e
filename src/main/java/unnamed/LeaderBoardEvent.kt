package unnamed

/** What the game's leaderboard asks its view model to do. */
sealed interface LeaderBoardEvent {
    data object Refresh : LeaderBoardEvent
}
