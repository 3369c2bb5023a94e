/*
 * Runs as a coroutine in one of two modes, chosen by kind. When visible, kind 0 animates the
 * Animatable held in state to 1 over 700 ms with linear easing. Any other kind waits
 * previewShowDelay before showing, then writes visible into state.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import com.dorrilix.player.views.common.previewShowDelay
import kotlinx.coroutines.delay

class ThumbnailBubbleVisibilityEffect(
  private val kind: Byte,
  private val visible: Boolean,
  private val state: MutableState<Any>,
) {
  suspend fun execute() {
    // In the else branch, hiding is written at once with no delay. Kind 0 does nothing when not
    // visible, and it needs state to hold an Animatable<Float>, or the cast fails.
    when (kind) { 0 -> { if (visible) { val raw = state.value; @Suppress("UNCHECKED_CAST") val anim = raw as Animatable<Float, AnimationVector1D>; anim.animateTo(1f, tween<Float>(700, 0, LinearEasing)) } } else -> { if (visible) { delay(previewShowDelay) }; state.value = visible } }
  }
}
