/*
 * Renders the playback seek slider, choosing a TV or mobile variant by device type. Progress is
 * collected from PlayerViewModel, while the slider position lives in local remembered state. That
 * state is seeded from the first collected position, then copied from each new progress value only
 * when its duration is positive, so a zero duration leaves the last position in place. The TV
 * variant receives only onSeekFinished, while the mobile variant receives all three seek
 * callbacks.
 */
package com.dorrilix.player.views.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrilix.player.views.mobile.MobilePlayerSliderView
import com.dorrilix.player.views.tv.TvPlayerSliderView
import unnamed.DeviceType
import unnamed.LocalDeviceInfo
import unnamed.PlaybackStatus
import unnamed.PlayerCallbacks

@Composable
fun CommonPlayerSliderView(
    focusRequester: FocusRequester,
    playbackStatus: PlaybackStatus,
    callbacks: PlayerCallbacks,
    onSeekStarted: () -> Unit,
    onSeekChanged: (Long) -> Unit,
    onSeekFinished: (Boolean) -> Unit
) {
    val localDeviceInfo = LocalDeviceInfo.current

    val viewModel: PlayerViewModel = hiltViewModel()

    val videoProgress by viewModel.videoProgressModel.collectAsStateWithLifecycle()
    val speed by viewModel.playbackSpeed.collectAsStateWithLifecycle()
    // remember has no key, so the initial position is read only on first composition, and later
    // updates come through the LaunchedEffect below.
    val sliderPosition =
        remember { mutableLongStateOf(videoProgress.position) }

    // Restarts whenever the collected progress value changes by equality. For example, duration 0
    // during loading keeps the previous position, while duration 60000 with position 15000 moves
    // the slider to 15000.
    LaunchedEffect(videoProgress) {
        if (videoProgress.duration > 0) {
            sliderPosition.longValue = videoProgress.position
        }
    }

    when(localDeviceInfo.deviceType) {
        DeviceType.TV -> {
            // The TV slider gets onSeekFinished as its focus-change callback, and onSeekStarted
            // and onSeekChanged are not used on this branch.
            TvPlayerSliderView(
                requester = focusRequester,
                playerCallbacks = callbacks,
                playbackState = playbackStatus,
                duration = videoProgress.duration,
                position = sliderPosition.longValue,
                onFocusChanged = onSeekFinished
            )
        }

        else -> {
            MobilePlayerSliderView(
                playFocus = focusRequester,
                durationMs = videoProgress.duration,
                positionMs = sliderPosition.longValue,
                uiConfig = callbacks,
                onDragingSlider = onSeekStarted,
                onMoveSliderFinished = onSeekChanged,
                onSliderFocusChanged = onSeekFinished
            )
        }
    }

}
