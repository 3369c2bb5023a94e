package unnamed

/** Size of the video picture in pixels. */
data class VideoSize(val width: Int, val height: Int)
