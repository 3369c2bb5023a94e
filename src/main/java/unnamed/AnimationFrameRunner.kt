/*
 * Keeps waiting for Compose frames, handing FrameCallback the clock and a nanosecond value each
 * time, and stops once the callback returns false.
 */
package unnamed

import androidx.compose.animation.core.withInfiniteAnimationFrameNanos
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.Job

class AnimationFrameRunner(private val playState: PlayState, private val job: Job, private val frameNanos: Int, private val fallbackNanos: Int, private val clock: FrameLoopDriver) {
    suspend fun run() { do  {
            var current = frameNanos
            if (playState.ordinal == 1) { if (!job.isActive) { current = fallbackNanos } }
            // Integer.MAX_VALUE routes the wait through withInfiniteAnimationFrameNanos instead of
            // withFrameNanos.
            val again = if (current == Integer.MAX_VALUE) withInfiniteAnimationFrameNanos(
        FrameCallback(clock, current, 0)
    ) else withFrameNanos(FrameCallback(clock, current, 1))
} while (again) }
}
