package unnamed

/** The outcome of a call to the game server. */
sealed interface GameResult {
    /** The failure's message; null on success. */
    fun getError(): String?
}

/** A score card was loaded. */
class ScoreCardLoaded(val scoreCard: ScoreCard) : GameResult {
    override fun getError(): String? = null
}
