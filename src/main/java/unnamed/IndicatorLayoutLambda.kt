/*
 * Places tab placeables left to right, with a separator after each one except the last, and
 * records each tab's bounds as a DpRect. It then subcomposes the indicator slot with those bounds
 * and the selected state, and places the indicator over the row.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.DpRect

class IndicatorLayoutLambda(
    private val placeables: ArrayList<Placeable>,
    private val subcomposeScope: SubcomposeMeasureScope,
    private val secondaryPlaceables: ArrayList<Placeable>,
    private val secondarySpacing: Int,
    private val tabContent: @Composable (List<DpRect>, MutableState<*>) -> Unit,
    private val selectedState: MutableState<*>,
    private val maxWidth: Int,
    private val maxHeight: Int,
    ) : Function1<PlacementScope, Unit> {
    override fun invoke(placementScope: PlacementScope) {
        val positions = arrayListOf<DpRect>()
        val subComposeScope = subcomposeScope
        // Running x offset in pixels. For example, widths 100 and 120 with spacing 8 put tab two
        // at 108 with a rect from 108 to 228, and leave xPos at 236.
        var xPos = 0
        this.placeables.forEachIndexed { i, el ->
            with(placementScope) { el.placeRelative(xPos, 0) }
            positions.add(
                with(subComposeScope) {
                    DpRect(
                        left = xPos.toDp(),
                        top = 0.toDp(),
                        right = (xPos + el.width).toDp(),
                        bottom = el.height.toDp(),
                    )
                }
            )
            xPos += el.width
          
            // Separator i sits right after tab i, so secondaryPlaceables needs at least one fewer
            // entry than placeables.
            if (this.placeables.size - 1 != i) {
                // place the separating placeable between items
                with(placementScope) { secondaryPlaceables[i].placeRelative(xPos, 0) }
            }

            xPos += this.secondarySpacing
        }

        // create indicator with positions
        subcomposeScope
            .subcompose(TabRowSlots.Indicator) {
                // Runs after the loop, so the indicator receives the full list of positions.
                tabContent(positions, selectedState)
            }
            .forEach {
                // Each indicator placeable is measured at exactly maxWidth by maxHeight and placed
                // at the origin.
                it
                    .measure(
                        Constraints.fixed(
                            width = this.maxWidth,
                            height = this.maxHeight,
                        )
                    )
                    .run {
                        with(placementScope) { this@run.placeRelative(0, 0) }
                    }
            }
    }
}
