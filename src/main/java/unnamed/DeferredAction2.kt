package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.material.DrawerState
import androidx.compose.material.e
import androidx.compose.runtime.MutableFloatState
import androidx.tv.material3.a
import rbak.dtv.foundation.android.screens.epg.common.scaledWidenPx

/** [kind] 0: passes [amount] to a [DrawerState] | 1: passes [amount] to [scaledWidenPx] | 2: sets [amount] as the lower bound of an [Animatable] */
class DeferredAction2(val amount: Float, val target: Any, val kind: Byte) :
    () -> Any {
    /**
     * Fixes kind at 2, so this constructor always selects the Animatable branch of invoke.
     */
    constructor(target: Animatable<*, *>, amount: Float) : this(amount, target, 2)

    /**
     * Any kind other than 0 or 1 falls through to the Animatable branch; a target of the wrong
     * type throws ClassCastException.
     */
    override fun invoke() = when (kind.toInt()) {
        1 -> scaledWidenPx(amount, target as MutableFloatState)
        0 -> e(target as DrawerState, amount)
        else -> {
            val animatable = target as Animatable<Float, *>
            a
            animatable.updateBounds(amount)
        }
    }
}
