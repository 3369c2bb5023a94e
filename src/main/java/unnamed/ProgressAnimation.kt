/*
 * Waits for the next frame and stores that frame's nanosecond timestamp, as a Float, into
 * progress.
 */
package unnamed

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.withFrameNanos

class ProgressAnimation(
    private val scope: ProgressSource,
    private val progress: MutableFloatState,
    ) {
    suspend fun animateProgress() {
        val newProgress = withFrameNanos {
            it.toFloat()
        }
        progress.floatValue = newProgress
    }
}
