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

    /**
     * Chooses option [index] of the options menu's [control]: a playback speed applies at once,
     * and the menu marks the chosen option.
     */
    fun onShowSettings(control: PlayerMediaControlUiModel, index: Int) {
        val option = control.options.getOrNull(index) ?: return
        if (control.controlType is PlaybackSpeedOption) {
            playerController.setPlaybackSpeed(option.value as Float)
        }
        val position = listOfPlayerModel.items.indexOf(control)
        if (position >= 0) {
            listOfPlayerModel.items[position] =
                control.copy(options = control.options.mapIndexed { i, item -> item.copy(isSelected = i == index) })
        }
    }

    /** A cast failure closes the cast popup, so the local player shows again. */
    fun handleCastError() {
        playerControlVisibilityManager.hidePopup()
    }
}
