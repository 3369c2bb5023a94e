package unnamed

/** The game server's answer to a game request: the next state of the game. */
class SuccessState2(val data: MolGameModel) : GameResult {
    override fun getError(): String? = null
}
