package unnamed

/** Size of the video picture in pixels. */
data class VideoSize(val width: Int, val height: Int) {
    /** Both sides are known (not the 0x0 of a video that has not reported its size). */
    fun hasSize(): Boolean = width > 0 && height > 0

    fun isValid(): Boolean = hasSize()
}
