package unnamed

/** The player's state as the listeners hear it. */
enum class PlayerState2 {
    IDLE,
    BUFFERING,
    PLAY,
    PAUSE,
    FINISHED,
}
