package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

/**
 * Ends a preview: detaches its listener, hides it and gives its player back to the pool. The
 * player is kept in [players] so that a preview that gets the same player again starts its
 * surface afresh.
 */
class PlayerReleaser(
    private val player: ExoPlayer,
    private val listener: PreviewPlayerListener,
    private val players: Array<ExoPlayer?>,
    private val visibleState: MutableState<Boolean>,
    private val currentPlayer: MutableState<ExoPlayer?>,
) : DisposableEffectResult {

    override fun dispose() {
        player.removeListener(listener)
        visibleState.value = false
        if (currentPlayer.value === player) {
            currentPlayer.value = null
        }
        players[0] = player
        PreviewPlayerPool.giveBack(player)
    }
}
