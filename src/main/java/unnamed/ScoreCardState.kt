/*
 * UI state for a score card: the card, an error message and a progress flag.
 */
package unnamed

data class ScoreCardState(
    val scoreCard: ScoreCard?,
    val errorMessage: String?,
    val progress: Boolean,
) : CopyableState {
    override fun toString(): String =
        "State(scoreCard=$scoreCard, errorMessage=$errorMessage, progress=$progress)"
}
