/*
 * Used as a no-argument callback: each call reads the velocity gathered by the tracker and posts
 * it in a FlingEvent with an unspecified offset and false. Both classId branches do the same
 * thing, and the call returns Unit.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.util.VelocityTracker

class FlingVelocityLambda(
    private val flingCallback: VelocityEvent,
    private val velocityTracker: VelocityTracker,
    private val classId: Byte
) : () -> Any? {

    override fun invoke(): Any? {
        when (classId) {
            0.toByte() -> {
                // calculateVelocity works from the pointer samples already added to the tracker.
                val velocity = velocityTracker.calculateVelocity()
                flingCallback.post(FlingEvent(Offset.Unspecified, velocity, false))
            }
            else -> {
                val velocity = velocityTracker.calculateVelocity()
                flingCallback.post(FlingEvent(Offset.Unspecified, velocity, false))
            }
        }
        return Unit
    }
}
