package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

/**
 * Shows the preview once its player plays and reports each playing change; a playback error hides
 * it and is reported through [onError].
 */
class PreviewPlayerListener(
    private val visibleState: MutableState<Boolean>,
    private val onStateChange: State<(Boolean) -> Unit>,
    private val onError: State<() -> Unit>,
) : Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            visibleState.value = true
        }
        onStateChange.value(isPlaying)
    }

    override fun onPlayerError(error: PlaybackException) {
        visibleState.value = false
        onError.value()
    }
}
