package unnamed

/** What the game's score card asks its view model to do. */
sealed interface ScoreCardEvent {
    data object Init : ScoreCardEvent
}
