package unnamed

import java.util.concurrent.atomic.AtomicInteger

/**
 * Slow frames telemetry.
 *
 * @property slowFramesCount slow frames count.
 * @property ignoredFramesCount ignored frames count.
 * @property missedFrameCount missed frame count.
 */
data class SlowFramesTelemetry(
    val slowFramesCount: AtomicInteger = AtomicInteger(0),
    val ignoredFramesCount: AtomicInteger = AtomicInteger(0),
    val missedFrameCount: AtomicInteger = AtomicInteger(0)
)
