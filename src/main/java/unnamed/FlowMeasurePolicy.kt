/*
 * Measures flow-layout children by handing the constraints, arrangements, alignment, line limit
 * and spacing to a FlowArranger. It then lays out at the returned size with a FlowPlacement that
 * places the children afterwards. A fresh LinkedHashMap is made on each measure pass and shared by
 * measureFlow and the placement block, so whatever is recorded while measuring is there when
 * placing. The direction held in lastDirection is used once: it is passed to the arranger and then
 * reset to Unknown.
 */
package unnamed

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.Constraints

import java.util.LinkedHashMap

/**
 * spacingValue is read inside measure too, so changing it triggers a remeasure just as
 * expandedState does.
 */
class FlowMeasurePolicy constructor(
    private val expandedState: MutableState<Int>,
    private val arranger: FlowArranger,
    private val horizontalArrangement: BubbleConfig,
    private val verticalArrangement: BubbleConfig,
    private val crossAxisAlignment: ArrayHolder,
    private val maxLines: Int,
    private val spacingValue: MutableFloatState,
    private val lastDirection: Ref<RowDirection?>,
    private val contentState: FlowContentState,
) : MeasurePolicy {
        override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
            val map = LinkedHashMap<Any, Any>()
            // Read so that the measurement is invalidated when the state changes
            expandedState.value
            return arranger.measureFlow(
                constraints,
                layoutDirection,
                horizontalArrangement,
                verticalArrangement,
                crossAxisAlignment,
                measurables,
                map,
                maxLines,
                spacingValue.floatValue,
                lastDirection.value ?: RowDirection.Unknown,
                null
            ).let {
                // After the reset, later passes get Unknown until something stores a new
                // direction, so a stored direction affects exactly one measurement.
                lastDirection.value = RowDirection.Unknown
                layout(
                    width = it.width,
                    height = it.height,
                    placementBlock = FlowPlacement(
                        arranger = arranger,
                        measurables = measurables,
                        map = map
                    )
                )
            }
    }
}
