package unnamed

/** One-shot effects of the game's score card (it sends none so far). */
sealed interface ScoreCardEffect
