/*
 * Layout-coordinates callback that, on each call, first refreshes the shared window offset from
 * the current offsetX and offsetY state, then reports the node's window bounds as an integer Rect
 * together with the current container size.
 */
package unnamed

import android.graphics.Rect
import android.util.Size
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.toAndroidRectF
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow

internal class LayoutBoundsReporter(
    private val windowOffset: MutableState<VideoSize>,
    private val offsetCalculator: VideoSize,
    private val onBoundsChanged: (Rect, Size) -> Unit,
    private val offsetX: MutableIntState,
    private val offsetY: MutableIntState,
    private val containerSize: MutableState<VideoSize>,
    private val mode: Byte
) : (LayoutCoordinates) -> Unit {

    /**
     * The offset is written before onBoundsChanged runs, so the callback can read the updated
     * windowOffset.
     */
    override fun invoke(coordinates: LayoutCoordinates) {
        when (mode) {
            0.toByte() -> {
                windowOffset.setIfChanged(offsetCalculator.offsetFor(offsetX.intValue, offsetY.intValue))
                // The size is read from containerSize state at call time, not measured from the
                // coordinates.
                val size = Size(containerSize.value.width, containerSize.value.height)
                val bounds = coordinates.boundsInWindow().toAndroidRectF()
                val rect = Rect()
                // roundOut widens to the smallest enclosing integer rect, e.g. left 10.4 and right
                // 20.2 become 10 and 21.
                bounds.roundOut(rect)
                onBoundsChanged(rect, size)
            }
            else -> {
                windowOffset.setIfChanged(offsetCalculator.offsetFor(offsetX.intValue, offsetY.intValue))
                val size = Size(containerSize.value.width, containerSize.value.height)
                val bounds = coordinates.boundsInWindow().toAndroidRectF()
                val rect = Rect()
                bounds.roundOut(rect)
                onBoundsChanged(rect, size)
            }
        }
    }
}
