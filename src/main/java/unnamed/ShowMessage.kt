package unnamed

/** Shows a message on the game screen; an empty one clears it. */
data class ShowMessage(val message: String) : MolGameEffect
