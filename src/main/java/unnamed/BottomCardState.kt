package unnamed

/** What the card under the player card shows: loading, the question, or the answer's outcome. */
enum class BottomCardState {
    LOADING,
    QUESTION,
    CORRECT,
    WRONG,
    TIMES_UP,
}
