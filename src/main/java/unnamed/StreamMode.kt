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
