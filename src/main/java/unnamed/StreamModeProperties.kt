package unnamed

// Property forms of the stream mode's questions, as some player views read them.

val StreamMode.isLive: Boolean
    get() = isLive()

val StreamMode.isSeekable: Boolean
    get() = isSeekable()

/** Live, at the live edge. */
val StreamMode.isPlayingLive: Boolean
    get() = this is StreamModeLive && atLiveEdge

/** Live, behind the live edge. */
val StreamMode.isTimeShifted: Boolean
    get() = canJumpToLive()
