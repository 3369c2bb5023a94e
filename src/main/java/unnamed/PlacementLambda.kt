/*
 * Placement callback that takes a Placeable.PlacementScope and hands the captured placeables and
 * positions to layoutMeasurer.placeAll.
 */
package unnamed

import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Lambda

class PlacementLambda(
    @JvmField val layoutMeasurer: LayoutMeasurer,
    @JvmField val placeables: List<Placeable?>,
    @JvmField val positions: LinkedHashMap<*, *>
) : Lambda<Any?>(1), SingleArgFunction {
    override fun invoke(p1: Any?): Any? {
        return run {
            val placementScope = p1 as Placeable.PlacementScope

            layoutMeasurer.placeAll(placementScope, placeables, positions)

            UnitHolder.INSTANCE
        }
    }
}
