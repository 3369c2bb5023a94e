package unnamed

/**
 * Collects [upstream] through a [ModeCollector] built from [transform]; [mode] selects
 * the collector's variant.
 */
class ModeFlow(
    private val upstream: Collector<Any?>,
    private val transform: FlowTransform,
    private val mode: Byte
) : Collector<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            // Mode 0 passes 0 to the collector; every other mode byte collapses to 1.
            0.toByte() -> upstream.collect(ModeCollector(collector, transform, 0))
            else -> upstream.collect(ModeCollector(collector, transform, 1))
        }
    }
}
