/*
 * Chooses which layout the player's details and options panel uses, based on device orientation
 * and window size. Any orientation other than PORTRAIT, or a device whose hasLargeWindow() is
 * true, gets the generic view with focus and key handling. A portrait device with a small window
 * gets the mobile portrait view. The caller's parameters are passed to each view under that view's
 * own parameter names.
 */
package com.dorrilix.player.views.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import com.dorrilix.player.views.mobile.MobilePortraitPlayerDetailAndOptionsView
import com.dorrilix.player.views.shared.PlayerGenericDetailAndOptionsView
import rbak.platform.extensions.getDeviceOrientation
import unnamed.DeviceOrientation
import unnamed.LandscapeState
import unnamed.LocalDeviceInfo
import unnamed.PlayerCallbacks
import unnamed.PlayerMediaControlUiModel
import unnamed.PlayerOptions

@Composable
fun CommonPlayerDetailAndOptionsView(
    state: LandscapeState?,
    options: PlayerOptions,
    callbacks: PlayerCallbacks,
    focusRequester: FocusRequester,
    setEpisode: (PlayerMediaControlUiModel, Int) -> Unit,
    setHeight: () -> Unit,
    setContent: (KeyEvent) -> Boolean,
    setAudio: () -> Unit,
    visible: Boolean
) {
    val localDeviceInfo = LocalDeviceInfo.current
    // A large window keeps the generic layout even in portrait. For example, a portrait phone with
    // a small window falls to the else branch, while a portrait device that reports a large window
    // does not.
    if(getDeviceOrientation() != DeviceOrientation.PORTRAIT || localDeviceInfo.hasLargeWindow()) {
        PlayerGenericDetailAndOptionsView(
            landscapeState = state,
            list = options,
            layoutState = callbacks,
            focusRequester = focusRequester,
            onAction = setEpisode,
            factory = setHeight,
            onSeek = setContent,
            onFocus = setAudio,
            isEnabled = visible
        )
    } else {
        // focusRequester and setContent are not passed on this branch, and setAudio and setHeight
        // go to the primary and secondary actions.
        MobilePortraitPlayerDetailAndOptionsView(
            landscapeState = state,
            badgeSet = options,
            playerCallbacks = callbacks,
            onOptionSelected = setEpisode,
            onPrimaryAction = setAudio,
            onSecondaryAction = setHeight,
            optionsEnabled = visible
        )
    }
}
