package unnamed

import com.dorrilix.player.interfaces.PlayerControllerInterface
import kotlinx.coroutines.flow.StateFlow

/** The player controls' actions. */
class PlayerActionHandler(
    val playerController: PlayerControllerInterface,
    val listOfPlayerModel: PlayerModelList,
    val clientPlayerEventListenerManager: ClientPlayerEventListenerManager,
    val playerAudioSubtitleManager: PlayerAudioSubtitleManager,
    val playerControlVisibilityManager: PlayerControlVisibilityManager,
    val isCasting: StateFlow<Boolean>,
) {
    /** Play or pause; while casting the cast device plays instead. */
    fun togglePlayback() {
        if (isCasting.value) return
        if (playerController.isPlaying()) playerController.pause() else playerController.play()
    }

    /** A cast failure closes the cast popup, so the local player shows again. */
    fun handleCastError() {
        playerControlVisibilityManager.hidePopup()
    }
}
