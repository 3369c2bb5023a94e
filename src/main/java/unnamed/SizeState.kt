package unnamed

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.unit.IntSize

/**
 * The portrait player's size: whether the default (measured) size applies, whether the user
 * resized it, and where it was moved to.
 */
class SizeState(
    val useMeasuredSize: MutableState<Boolean>,
    val isResized: MutableState<Boolean>,
    val posX: MutableFloatState,
    val posY: MutableFloatState,
) {
    /** The video's size in pixels, once measured. */
    val widthPx = mutableIntStateOf(0)
    val heightPx = mutableIntStateOf(0)

    /** The video was laid out at its default size: it keeps that size from now on. */
    fun onVideoMeasured(size: IntSize) {
        widthPx.intValue = size.width
        heightPx.intValue = size.height
        useMeasuredSize.value = false
    }
}

typealias PlayerSizeState = SizeState
