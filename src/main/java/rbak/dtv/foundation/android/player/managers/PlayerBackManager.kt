package rbak.dtv.foundation.android.player.managers

import unnamed.DeviceInfo as DeviceHolder
import unnamed.DeviceType

/**
 * Manages the close behavior of the player and its controls.
 *
 * @param deviceInfoProvider A device information provider that determines whether the controls should be hidden before closing the player.
 */
class PlayerBackManager(
    deviceInfoProvider: DeviceHolder,
) {
    // Checks if the device type is TV, determining if controls should hide before closing the player.
    private val shouldHideControlsBeforeClosingPlayer = deviceInfoProvider.deviceType == DeviceType.TV


    /**
     * Closes the controls or the player based on the current visibility state.
     *
     * @param controlsAreVisible Indicates if the controls are currently visible.
     * @param hideControls A callback to hide the controls without closing the player.
     * @param closePlayer A callback to fully close the player.
     */
    fun closeControlsOrPlayer(
        controlsAreVisible: Boolean,
        hideControls: () -> Unit,
        closePlayer: () -> Unit,
    ) {
        // If the device is a TV and controls are visible, hide the controls and don't close the player.
        // If the device is a TV but controls are not visible, close the player.
        // If the device is not a TV, always close the player regardless of controls visibility.
        if (shouldHideControlsBeforeClosingPlayer && controlsAreVisible) {
            // On TV, a back press with visible controls only hides them, so it takes a second
            // press with the controls hidden to reach closePlayer.
            hideControls()
            // Returning here keeps closePlayer from running too, so each call fires exactly one of
            // the two callbacks.
            return
        }
        // Reached on every non-TV device, and on TV once the controls are already hidden.
        closePlayer()
    }
}
