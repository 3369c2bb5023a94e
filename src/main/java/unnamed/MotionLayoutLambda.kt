/*
 * Composable restart lambda that captures every argument of a MotionLayoutCore call and replays
 * that call when it is invoked with a Composer. invoke ignores its own flags argument. Instead it
 * passes the two captured change masks through RecomposeScopeImplKt.updateChangedFlags: the first
 * is or-ed with 1 before that, and the second is passed unchanged.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.MotionLayoutKt
import kotlin.jvm.internal.Lambda

/**
 * The fields follow MotionLayoutCore's parameters in order, so adding, removing or reordering one
 * also requires changing the call in invoke.
 */
class MotionLayoutLambda(
    @JvmField val startConstraintSet: BubbleConfig,
    @JvmField val endConstraintSet: BubbleConfig,
    @JvmField val transition: MotionTransition,
    @JvmField val progress: Float,
    @JvmField val layoutInfo: MotionLayoutInfo,
    @JvmField val layoutFlags: Int,
    @JvmField val enabled: Boolean,
    @JvmField val secondEnabled: Boolean,
    @JvmField val thirdEnabled: Boolean,
    @JvmField val modifier: Modifier,
    @JvmField val state: MutableState<Any?>,
    @JvmField val ref: Ref<Any?>,
    @JvmField val scope: MotionScope,
    @JvmField val content: Function3,
    @JvmField val changed: Int,
    @JvmField val changed1: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        val updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed or 1)
        val updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(changed1)
        MotionLayoutKt.MotionLayoutCore(
            startConstraintSet, endConstraintSet, transition, progress, layoutInfo, layoutFlags, enabled, secondEnabled, thirdEnabled, modifier, state, ref, scope, content, composer, updateChangedFlags, updateChangedFlags1
        )
    }
}
