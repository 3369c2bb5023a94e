/*
 * Bundles one of two captured argument sets into a single one-argument function object, chosen by
 * which constructor runs. Each constructor fills the shared fields and sets kind. invoke casts the
 * fields back and forwards them with its own argument, either to BorderLogic.c or to
 * SuspendAnimationKt.a.
 */
package unnamed

import androidx.compose.animation.core.Animation
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.SuspendAnimationKt
import androidx.compose.foundation.border.BorderLogic
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.jvm.internal.Ref

class BorderAnimationLambda : Function1<Any?, Any?> {
    /**
     * Selects the branch in invoke: the first constructor sets 0 and the second sets 1. Any
     * nonzero value takes the second branch.
     */
    @JvmField
    val kind: Byte

    /**
     * The arg fields hold different types depending on kind, so invoke must cast them in the same
     * order the matching constructor stored them.
     */
    @JvmField
    val arg1: Any?

    @JvmField
    val arg2: Any?

    @JvmField
    val arg3: Any?

    @JvmField
    val arg4: Any?

    @JvmField
    val strokeWidth: Float

    /** Variant that passes the drawing scope to [BorderLogic.c]. */
    constructor(rect: Rect, outline: Outline.Generic, brush: Brush, strokeWidth: Float, path: Path) {
        kind = 0
        arg1 = rect
        arg2 = outline
        arg3 = brush
        this.strokeWidth = strokeWidth
        arg4 = path
    }

    /** Variant that passes the frame time to [SuspendAnimationKt.a]. */
    constructor(
        ref: Ref.ObjectRef<*>,
        strokeWidth: Float,
        animation: Animation<*, *>,
        state: AnimationState<*, *>,
        block: Function1<Any?, Any?>,
    ) {
        kind = 1
        arg1 = ref
        this.strokeWidth = strokeWidth
        arg2 = animation
        arg3 = state
        arg4 = block
    }

    /**
     * p1 must be a DrawScope when kind is 0 and a boxed Long otherwise; any other type makes the
     * cast throw ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind.toInt()) {
        0 -> {
            val rect = arg1 as Rect
            val generic = arg2 as Outline.Generic
            val brush = arg3 as Brush
            val path = arg4 as Path
            val scope = p1 as DrawScope
            BorderLogic.c(rect, generic, brush, strokeWidth, path, scope)
        }
        else -> {
            val ref = arg1 as Ref.ObjectRef<*>
            val anim = arg2 as Animation<*, *>
            val state = arg3 as AnimationState<*, *>
            val onFinish = arg4 as Function1<Any?, Any?>
            val frameTimeMs = p1 as Long
            SuspendAnimationKt.a(ref, strokeWidth, anim, state, onFinish, frameTimeMs)
        }
    }
}
