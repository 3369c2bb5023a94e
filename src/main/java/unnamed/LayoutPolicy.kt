/*
 * Measures children through layoutHelper.measureLayout, which fills a per-pass placeable map and
 * returns the overall size. The layout is then reported at that size, and placement is handed to a
 * PlacementAction given the same helper, measurables and map. Both state values are read inside
 * measure, so a change to either reruns the pass.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

class LayoutPolicy(
    val sizeState: MutableState<*>,
    val layoutHelper: LayoutMeasurer,
    val measureCache: LayoutChangeTracker,
    val spacing: Int,
    val contentState: MutableState<*>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // A new ordered map is made each pass; measureLayout fills it and PlacementAction reads
        // it.
        val placeables = LinkedHashMap<Any, Placeable>()
        // Read so that measurement is re-run when the state changes
        sizeState.value
        val size = layoutHelper.measureLayout(
            constraints,
            layoutDirection,
            measureCache,
            measurables,
            placeables,
            spacing
        )

        // Read after measuring, so this value is also a dependency of the measure pass.
        contentState.value

        return layout(
            size.width,
            size.height,
            placementBlock = PlacementAction(
                layoutHelper,
                measurables,
                placeables
            )
        )
    }
}
