/*
 * Placement callback that positions a placeable inside a larger box by bias fractions of the
 * leftover space.
 */
package unnamed

import androidx.compose.ui.layout.Placeable
import kotlin.math.roundToInt

class PlacementBlock(
    val outerWidth: Int,
    val innerWidth: Int,
    val horizontalBias: Float,
    val outerHeight: Int,
    val innerHeight: Int,
    val verticalBias: Float,
    val placeable: Placeable,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        // Example: outer 100, inner 40 and bias 0.5 give 30. A larger inner size gives a negative
        // offset.
        val x = ((outerWidth - innerWidth) * this.horizontalBias).roundToInt()
        val y = ((this.outerHeight - this.innerHeight) * this.verticalBias).roundToInt()
        with(scope) {
            place(this@PlacementBlock.placeable, x, y)
        }
    }
}
