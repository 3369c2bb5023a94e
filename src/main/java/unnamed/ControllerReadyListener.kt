package unnamed

import com.dorrilix.player.controllers.PlayerController

/**
 * Runs once the controller's media controller is connected: publishes it, starts listening to it
 * and loads the state that was asked for while it connected.
 */
class ControllerReadyListener(
    private val owner: PlayerController,
    private val playerState: PlayerState,
    private val kind: Int,
) : Runnable {
    override fun run() {
        val mediaController = owner.controller() ?: return
        owner.onControllerReady(mediaController)
        owner.loadMedia(mediaController, playerState)
    }
}
