/*
 * Takes one argument, casts it to a Compose placement scope, and has the measurer place the stored
 * placeables at their positions. It then returns the unit value.
 */
package unnamed

import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Lambda

class PlacementAction(
    val measurer: PlacementMeasurer,
    val placeables: List<*>,
    val positions: LinkedHashMap<*, *>,
) : Lambda<Any?>(1), UnaryFunction {
    override fun invoke(placementScope: Any?): Any? {
        val scope = placementScope as Placeable.PlacementScope
        measurer.place(scope, placeables, positions)
        return UnitValue.INSTANCE
    }
}
