package unnamed

/**
 * Holds two player settings whose value types are nullable, so either may resolve to null.
 */
data class PlayerConfig(
    val codecAsyncQueuingEnabled: DispatchTask<Boolean?>,
    val aspectRatioAfterPlayback: ProvidedValueFactory<VideoSizeMode?>,
)
