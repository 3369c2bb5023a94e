/*
 * Animates a fraction from its current value toward the primary or secondary fraction of an
 * optional item state, over a fixed tween duration.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

class FractionAnimation(
    private val fractionAnimatable: Animatable<Float, AnimationVector1D>,
    private val playerTypography: ItemState?,
    private val durationMs: Int,
    private val type: Byte,
) {
    suspend fun invokeSuspend() {
        // A type of 0 selects the primary fraction and any other value the secondary; a null state
        // targets 1f.
        val targetFraction = if (type == 0.toByte()) {
            playerTypography?.primaryFraction ?: 1f
        } else {
            playerTypography?.secondaryFraction ?: 1f
        }
        // Suspends until the animation finishes or the caller is cancelled.
        fractionAnimatable.animateTo(targetFraction, tween(durationMs))
    }
}
