package unnamed

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

/**
 * The portrait player's size: whether the default (measured) size applies, whether the user
 * resized it, and where it was moved to.
 */
class SizeState(
    val useMeasuredSize: MutableState<Boolean>,
    val isResized: MutableState<Boolean>,
    val posX: MutableFloatState,
    val posY: MutableFloatState,
)

typealias PlayerSizeState = SizeState
