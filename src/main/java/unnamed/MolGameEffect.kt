package unnamed

/** One-shot effects of the game screen. */
sealed interface MolGameEffect
