/*
 * Lets a layout calculator measure the children of a Compose layout and then places them from what
 * it recorded. Each pass hands over the constraints, layout direction, provider values, scale
 * factor and a one-shot MeasureDirection, then consumes that direction by resetting it.
 */
package unnamed

import androidx.compose.runtime.State
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.Constraints

class MeasureLayoutPolicy(
    val sizeState: State<*>,
    val layoutCalculator: LayoutCalculator,
    val contentProvider: () -> BubbleConfig?,
    val insetsProvider: () -> BubbleConfig,
    val flags: Int,
    val scaleState: State<*>,
    val pendingResultRef: Ref<MeasureDirection>
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Filled by measureLayout and passed to MeasuredItemsPlacement, so placement uses what
        // this pass measured; a fresh map per pass keeps older results out.
        val map: LinkedHashMap<Measurable, *> = LinkedHashMap<Measurable, Any?>()
        // Read so that measuring follows changes of this state.
        sizeState.value
        val layoutDirection = this.layoutDirection
        val content = contentProvider()
        val insets = insetsProvider()
        // The state's value must be a Number, or this cast throws.
        val scaleFactor = scaleState.value as Number
        val resultRef = pendingResultRef
        // A null pending direction is treated as Unknown.
        var direction = resultRef.value
        if (direction == null) direction = MeasureDirection.Unknown
        val size = layoutCalculator.measureLayout(
            constraints,
            layoutDirection,
            content,
            insets,
            LayoutSpec.DEFAULT,
            measurables,
            map,
            flags,
            scaleFactor.toFloat(),
            direction,
            null
        )
        // Reset after use, so a direction set before this pass affects only this one measurement.
        resultRef.value = MeasureDirection.Unknown
        return layout(
            size.width,
            size.height,
            placementBlock = MeasuredItemsPlacement(layoutCalculator, measurables, map)
        )
    }
}
