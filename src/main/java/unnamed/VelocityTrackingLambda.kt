/*
 * Adapts a two-argument drag callback by recording the pointer change and posting a DragDelta
 * built from the drag offset.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.unit.Velocity
import kotlin.jvm.internal.Lambda

// Feeds each pointer change into the velocity tracker and posts the drag amount.
class VelocityTrackingLambda(
    val tracker: VelocityTracker,
    val callback: DragEventSink
) : Lambda<Unit>(2), Function2<PointerInputChange, Offset, Unit> {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        this.tracker.addPointerInputChange(change)

        // The posted velocity is always Velocity.Zero and the flag is always true; the tracker's
        // samples are not read here.
        this.callback.post(
            DragDelta(
                dragAmount,
                Velocity.Zero, true
            )
        )
    }
}
