package unnamed

/**
 * A [ValueProvider] that always resolves to the given [size].
 */
data class RealSizeResolver(private val size: Size) : ValueProvider<Size> {
    /**
     * Never suspends and returns the size given at construction.
     */
    override suspend fun provide() = size
}
