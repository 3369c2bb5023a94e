/*
 * Loops until 90% of the duration is reached. It passes true to setVisibleState on the first
 * progress seen and false at the end. The listener is read from State at each event, so the latest
 * callback is the one invoked.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import com.dorrilix.player.views.setVisibleState

// Polls the player once per second; emits [PlaybackEvent.STARTED] on first progress
// and [PlaybackEvent.FINISHED] at the 90% threshold.
class PreviewPlaybackTracker(
  private val player: ExoPlayer?,
  private val playingState: MutableState<Boolean>,
  private val listener: State<(PlaybackEvent) -> Unit>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val player = this.player ?: return
    var hasStarted = false
    while (true) {
      val position = player.currentPosition.toDouble()
      val duration = player.duration.toDouble()
      // Skips both checks while the position or the duration is zero or negative, for example
      // before the duration is known.
      if (position > 0 && duration > 0) {
        if ((position / duration) >= 0.9) {
          playingState.setVisibleState(false)
          listener.value.invoke(PlaybackEvent.FINISHED)
          return
        }
        if (!hasStarted) {
          hasStarted = true
          playingState.setVisibleState(true)
          listener.value.invoke(PlaybackEvent.STARTED)
        }
      }
      delay(1000L)
    }
  }
}
