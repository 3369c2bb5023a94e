package unnamed

/** Leaves the game for its category screen, with the attempt that just ended. */
data class NavigateToCategory(val attemptId: String?, val categoryId: String) : MolGameEffect
