package com.dorrilix.player.views.accessibility

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalFocusManager
import rbak.platform.extensions.getDeviceOrientation
import rbak.views.android.common.extensions.rememberAccessibilityEnabled
import unnamed.AccessibilityFocusEffect
import unnamed.DeviceOrientationFocusEffect
import unnamed.FocusDelayer

/**
 * When accessibility is enabled this launches the player's focus effects: one keyed on
 * [isBuffering], and one keyed on whether the focus target is active and on the device orientation.
 *
 * @param [playPauseFocusDelayer] holds the focusRequester of the focus target.
 * @param [isBuffering] key of the first focus effect.
 * @param [controlsShown] indicates if the player controls are visible.
 * @param [isOverlayActive] indicates if an overlay is active.
 * @param [overlayHidden] indicates if the overlay is hidden.
 */
@Composable
fun PlayerAccessibilityFocusEffect(
    playPauseFocusDelayer: FocusDelayer,
    isBuffering: Boolean,
    controlsShown: Boolean,
    isOverlayActive: Boolean,
    overlayHidden: Boolean,
) {
    val isAccessibilityEnabled = rememberAccessibilityEnabled()
    // No effect is launched, and no state below is remembered, while accessibility is disabled.
    if (!isAccessibilityEnabled) return
    val view = LocalView.current
    val focusManager = LocalFocusManager.current
    // Remembered here so the flag outlives restarts of the first effect, which restarts only when
    // isBuffering changes.
    val overlayFocused = remember { mutableStateOf(false) }
    LaunchedEffect(isBuffering) {
        AccessibilityFocusEffect(
            isBuffering,
            overlayFocused,
            playPauseFocusDelayer,
            focusManager,
            view,
        )
    }
    val orientation = getDeviceOrientation()
    // True only when controls are shown and an overlay is active but not hidden; a change in this
    // value or in orientation cancels and relaunches the effect.
    val focusTargetActive = controlsShown && isOverlayActive && !overlayHidden
    LaunchedEffect(focusTargetActive, orientation) {
        DeviceOrientationFocusEffect(
            focusTargetActive,
            playPauseFocusDelayer,
            focusManager,
            view,
        )
    }
}
