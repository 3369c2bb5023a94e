package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/**
 * Applies the preview's volume to its player, if there is one yet.
 */
fun PlayerVolumeEffect(player: ExoPlayer?, volume: Float) {
    player?.volume = volume
}

/**
 * Marks the preview ready to show once the player has rendered its first frame.
 */
fun previewFrameEffect(
    player: ExoPlayer?,
    isFullyReadyToDisplay: MutableState<Boolean>,
): DisposableEffectScope.() -> DisposableEffectResult = {
    val listener = object : Player.Listener {
        override fun onRenderedFirstFrame() {
            isFullyReadyToDisplay.value = true
        }
    }
    player?.addListener(listener)
    onDispose { player?.removeListener(listener) }
}

/**
 * Keeps the surface transparent until its first frame is drawn.
 */
fun previewFrameAlpha(isFullyReadyToDisplay: State<Boolean>): GraphicsLayerScope.() -> Unit = {
    alpha = if (isFullyReadyToDisplay.value) 1f else 0f
}
