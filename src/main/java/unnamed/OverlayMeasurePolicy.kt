/*
 * Measures all children through a LayoutMeasurer, then places them with a PlacementLambda that is
 * built from the same measurer and children. The map filled while measuring is handed to the
 * placement block, so anything the measurer records there can be read when placing.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

class OverlayMeasurePolicy(
  private val visibleState: MutableState<Any>,
  private val sizer: LayoutMeasurer,
  private val config: BubbleConfig,
  private val spacing: Int,
) : MeasurePolicy {
  override fun MeasureScope.measure(
    measurables: List<Measurable>,
    constraints: Constraints,
  ): MeasureResult {
    // A new map is made on each pass, so no entries carry over from an earlier measurement.
    val measureResult = LinkedHashMap<Any, Any>()
    // Read so that measuring re-runs when the state changes.
    visibleState.value
    val layoutDirection = this.layoutDirection
    // The size returned here becomes the layout's own width and height without change.
    val size = sizer.measureContent(constraints, layoutDirection, config, measurables, measureResult, spacing)
    return layout(
      width = size.width,
      height = size.height,
      placementBlock = PlacementLambda(sizer, measurables, measureResult)
    )
  }
}
