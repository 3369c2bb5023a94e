package unnamed

/** Playback position and duration in milliseconds. */
data class ProgressInfo(val position: Long, val duration: Long)

/** Before anything is loaded. */
val InitialVideoProgress = ProgressInfo(0L, 0L)
