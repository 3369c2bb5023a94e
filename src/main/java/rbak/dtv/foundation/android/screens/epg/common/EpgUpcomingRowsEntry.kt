package rbak.dtv.foundation.android.screens.epg.common

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.delay

/**
 * Manages a bring-in / reset entry animation for the upcoming-rows section.
 *
 * On bring-in: holds hidden, waits 500 ms, then animates in.
 * On reset: instantly hides the rows.
 */
@Stable
class EpgUpcomingRowsEntry {
    val progress: Animatable<Float, AnimationVector1D> = Animatable(0f)

    var hasEntered: Boolean by mutableStateOf(false)
        private set

    suspend fun play() {
        // Hide first so a replay always restarts from hidden, even mid-animation.
        hasEntered = false
        progress.snapTo(0f)
        delay(500L)
        // The full entry takes about 900 ms: 500 ms hold plus a 400 ms tween.
        progress.animateTo(1f, tween(400)) {
            // Flips on the first visible frame, not when the animation ends.
            if (value > 0f) hasEntered = true
        }
    }

    suspend fun reset() {
        hasEntered = false
        progress.snapTo(0f)
    }

    suspend fun showEntered() {
        // Skips the hold and the tween entirely.
        progress.snapTo(1f)
        hasEntered = true
    }
}
