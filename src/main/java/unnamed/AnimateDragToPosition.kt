/*
 * Animates an anchored draggable from its current offset to a target, turning each animation frame
 * into a dragBy call on the given drag scope. While it runs, animationTarget holds the target and
 * dragInProgress is true. Both reset in finally, so cancellation resets them too.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.gestures.DragScope
import kotlin.jvm.internal.Ref

class AnimateDragToPosition(
    private val state: AnchoredDraggableState2,
    private val target: Float,
    private val spec: AnimationSpec<Float>,
) : suspend (DragScope) -> Unit {

    override suspend fun invoke(dragScope: DragScope) {
        val state1 = state
        val mutableBooleanState = state1.dragInProgress
        val mutableFloatState = state1.animationTarget
        val floatRef = Ref.FloatRef()
        floatRef.element = state1.currentOffset.floatValue
        mutableFloatState.value = target
        mutableBooleanState.value = true
        try {
            val animatable = Animatable(floatRef.element)
            animatable.animateTo(target, spec) {
                // Passes only the change since the last frame: starting from 100, frames at 130
                // then 150 give dragBy(30) then dragBy(20).
                dragScope.dragBy(value - floatRef.element)
                floatRef.element = value
            }
        } finally {
            mutableFloatState.value = null
            mutableBooleanState.value = false
        }
    }
}
