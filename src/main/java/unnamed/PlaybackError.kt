package unnamed

/** A playback failure: Media3's error code and message. */
data class PlaybackError(val code: Int, val message: String?)
