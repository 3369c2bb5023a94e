/*
 * Picks the portrait player-info layout for the current device and feeds it a formatted duration
 * caption. The video duration comes from the Hilt-provided player view model as lifecycle-aware
 * state and is formatted with the current context. The control state, focus requester, callbacks
 * and the three actions go to whichever view is chosen, renamed to that view's parameter names.
 */
package com.dorrilix.player.views.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrilix.player.views.mobile.MobilePortraitPlayerInfoView
import com.dorrilix.player.views.tablet.TabletPortraitPlayerInfoView
import unnamed.DeviceType
import unnamed.DeviceTypeKey
import unnamed.formatDuration
import unnamed.PlayerCallbacks
import unnamed.TvControlState

@Composable
fun CommonPortraitPlayerInfoView(
    modifier: Modifier = Modifier,
    tvControlState: TvControlState,
    focusRequester: FocusRequester,
    playerCallbacks: PlayerCallbacks,
    onFirstAction: () -> Unit,
    onSecondAction: () -> Unit,
    onThirdAction: () -> Unit,
) {
    val context = LocalContext.current
    val playerVm: PlayerViewModel = hiltViewModel()
    // Collected with lifecycle awareness, so a new videoDuration value recomposes this view only
    // while the lifecycle is at least started; the value is converted to Long before formatting.
    val duration = playerVm.videoDuration.collectAsStateWithLifecycle()

    // Tablets get their own layout; every other device type uses the mobile one.
    when (DeviceTypeKey.deviceInfo.current.type) {
        // Both layouts get the actions in the same order: the first action goes to onFocused here
        // and onKeyEvent on mobile, the second to onSelect or onPrimaryAction, the third to
        // onStartOver or onSecondaryAction.
        DeviceType.TABLET -> TabletPortraitPlayerInfoView(
            modifier = modifier,
            tvControlState = tvControlState,
            requester = focusRequester,
            playerCallbacks = playerCallbacks,
            onFocused = onFirstAction,
            onSelect = onSecondAction,
            onStartOver = onThirdAction,
            defaultCaption = formatDuration(duration.value.toLong(), context),
        )

        else -> MobilePortraitPlayerInfoView(
            modifier = modifier,
            state = tvControlState,
            rootElementFocus = focusRequester,
            layoutState = playerCallbacks,
            onKeyEvent = onFirstAction,
            onPrimaryAction = onSecondAction,
            onSecondaryAction = onThirdAction,
            fallbackSubtitle = formatDuration(duration.value.toLong(), context),
        )
    }
}
