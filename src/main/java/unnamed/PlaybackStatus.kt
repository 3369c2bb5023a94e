package unnamed

/** What the player does now, as the player screen shows it. */
enum class PlaybackStatus {
    IDLE,
    BUFFERING,
    PLAYING,
    PAUSED,
    ENDED,
}
