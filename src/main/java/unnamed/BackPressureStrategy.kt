package unnamed

data class BackPressureStrategy(
    val onThresholdReached: LocalValueProvider,
    val onItemDropped: LambdaDispatcher3,
    val backpressureMitigation: BufferOverflow,
) {
    // The capacity is fixed, so it is not stored but still takes part in hashCode and toString
    override fun hashCode(): Int {
        // Mixing in the constant shifts every hash equally, so hashCode stays consistent with the
        // generated equals over the three fields.
        var result = CAPACITY.hashCode()
        result = result * 31 + onThresholdReached.hashCode()
        result = result * 31 + onItemDropped.hashCode()
        result = result * 31 + backpressureMitigation.hashCode()
        return result
    }

    override fun toString(): String {
        return "BackPressureStrategy(capacity=$CAPACITY, onThresholdReached=$onThresholdReached, onItemDropped=$onItemDropped, backpressureMitigation=$backpressureMitigation)"
    }

    companion object {
        const val CAPACITY = 1024
    }
}
