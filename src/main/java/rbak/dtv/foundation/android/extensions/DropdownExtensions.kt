/*
 * Derives dropdown DpOffsets from anchor pixel sizes, passing each raw value through
 * Size.forDevice before converting to dp.
 */
package rbak.dtv.foundation.android.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpOffset
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.dpToInt

private const val USER_ACTIONS_DROPDOWN_SCALE = 1.05f

@Composable
fun UserActionsDropdownOffset(width: Int, height: Int): DpOffset {
    val density = LocalDensity.current
    // Width 100 gives 105 after scaling, then 210 after doubling.
    val xOffset =
        (width * USER_ACTIONS_DROPDOWN_SCALE).toInt() * 2 //TODO: not sure about reason of *2, need to check
    // Height is converted to Dp under the current density before scaling and negating, so the
    // dropdown shifts upward.
    val yOffset = with(density) { (-height.toDp() * USER_ACTIONS_DROPDOWN_SCALE).dpToInt() * 2 }
    return DpOffset(Size.forDevice(xOffset, 0, 0).dp, Size.forDevice(yOffset, 0, 0).dp)
}

@Composable
fun UserActionsDropdownOffsetVertical(width: Int, height: Int): DpOffset {
    val xOffset =
        (width * USER_ACTIONS_DROPDOWN_SCALE).toInt() * 2
    // Height is neither density-converted nor scaled here: 40 becomes -80.
    val yOffset = -height * 2
    return DpOffset(Size.forDevice(xOffset, 0, 0).dp, Size.forDevice(yOffset, 0, 0).dp)
}
