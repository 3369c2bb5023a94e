package unnamed

/** What the game screen asks its view model to do: answer the question, or dismiss the answer text. */
sealed interface MolGameEvent {
    data class AnswerSelected(val index: Int) : MolGameEvent

    data object Dismiss : MolGameEvent
}
