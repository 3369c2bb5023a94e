package unnamed

/**
 * What kind of stream plays: none yet, live (at the live edge or behind it), on demand, or on
 * demand and seekable.
 */
sealed class StreamMode {
    open fun isLive(): Boolean = false

    open fun isOnDemand(): Boolean = false

    open fun isSeekable(): Boolean = false

    /** A live stream behind its live edge can jump back to it. */
    fun canJumpToLive(): Boolean = this is StreamModeLive && !atLiveEdge

    val isPlaybackActive: Boolean
        get() = this != StreamModeNone && this != UnknownVideoType

    /** The player tells no audio-only stream apart (its modes are live and on demand): none is audio only. */
    val isAudioOnly: Boolean
        get() = false

    // The player views' questions, answered from the mode.

    /** Behind the live edge: the jump-to-live button shows. */
    fun showJumpToLive(): Boolean = canJumpToLive()

    fun isJumpToLiveAvailable(): Boolean = canJumpToLive()

    /** A live stream keeps a window behind its edge that can be rewound. */
    fun isRewindable(): Boolean = this is StreamModeLive

    fun isContentReady(): Boolean = isPlaybackActive

    fun isPlayerReady(): Boolean = isPlaybackActive

    fun isVisible(): Boolean = isPlaybackActive

    /** The controls (and the close button) show over the video while a stream mode is known. */
    fun isDismissible(): Boolean = isPlaybackActive

    fun getIsFullScreen(): Boolean = isPlaybackActive

    /** No stream mode (an overlay's own content or an ad plays): the player's own parts pause. */
    fun isPaused(): Boolean = !isPlaybackActive

    fun isUpNextEnabled(): Boolean = isOnDemand()

    fun canSeek(): Boolean = isSeekable()

    fun canSeekInWindow(): Boolean = isRewindable()

    fun showsElapsedTime(): Boolean = isOnDemand()

    fun showsRemainingTime(): Boolean = isOnDemand()

    fun isStartOverDisabled(): Boolean = !isPlaybackActive

    /** Neither on demand nor a live window: the seek bar shows no progress. */
    fun hidesProgress(): Boolean = !isOnDemand() && !isRewindable()

    /** Neither seekable nor a live window: the seek bar is a static bar. */
    fun isSeekDisabled(): Boolean = !isSeekable() && !isRewindable()

    /** No stream plays: the player's keys neither play, pause nor seek. */
    fun isBlocked(): Boolean = !isPlaybackActive

    /** The stream can't be moved in (neither seekable nor a live window): seek keys do nothing. */
    fun isRestricted(): Boolean = isSeekDisabled()
}

object StreamModeNone : StreamMode()

data class StreamModeLive(val atLiveEdge: Boolean) : StreamMode() {
    override fun isLive(): Boolean = true
}

object StreamModeOnDemand : StreamMode() {
    override fun isOnDemand(): Boolean = true
}

object StreamModeSeekable : StreamMode() {
    override fun isOnDemand(): Boolean = true

    override fun isSeekable(): Boolean = true
}

/** Not reported yet for the current item. */
object UnknownVideoType : StreamMode()

typealias LayoutState = StreamMode
typealias VideoType = StreamMode
