package listeners

/**
 * What the native player (w5.VideoPlayerView) tells the screen that shows it.
 */
interface PlayerEventListener {
    /** Playback has started: the player covers the page. */
    fun onPlayerStarted()

    /** Playback has ended or failed. */
    fun onPlayerStopped()

    /** The player has been released and no longer shows. */
    fun onPlayerHidden()
}
