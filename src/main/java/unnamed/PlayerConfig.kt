package unnamed

/**
 * Holds two player settings, each read when called: whether codecs queue asynchronously, and the
 * aspect ratio the player keeps after playback.
 */
data class PlayerConfig(
    val codecAsyncQueuingEnabled: () -> Boolean,
    val aspectRatioAfterPlayback: () -> Float,
)
