/*
 * A zero-argument action whose kind byte picks its job: kind 0 builds a ValueSync from the stored
 * value, animation spec and optional callback, and any other kind pads the group's measurable
 * cache before applying layout changes, returning Unit.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.ui.layout.Measurable

class LayoutMeasureAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Byte
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind.toInt()) {
            0 -> return ValueSync(
                first,
                second as AnimationSpec<Any?>,
                third as ((Any?) -> Unit)?
            )
            else -> {
                val measurables = first as List<Measurable>
                val groupState = second as LayoutChangeTracker
                val tracker = third as LayoutSnapshot
                // Parent data is read, but every slot is stored empty
                for (measurable in measurables) {
                    measurable.parentData
                    groupState.cachedMeasurables.add(null)
                }
                // Applied from the group root only after the padding loop, using callback kind 6.
                applyLayoutChanges(groupState.group.root, tracker, LayoutChangeCallback(6))
                return Unit
            }
        }
    }
}
