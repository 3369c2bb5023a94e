package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dorrilix.player.views.common.PlayerViewModel

/**
 * Receives the picture-in-picture window's buttons ([PipAction]) while the player is in PiP and
 * plays, pauses or skips the player screen's video.
 */
class ConnectivityReceiver(private val model: PlayerViewModel) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != PipAction.ACTION) return
        when (PipAction.from(intent)) {
            PipAction.PLAY -> model.playerController.play()
            PipAction.PAUSE -> model.playerController.pause()
            PipAction.BACKWARD -> model.seekBackward()
            PipAction.FORWARD -> model.seekForward()
            null -> Unit
        }
    }
}
