/*
 * Picks the player's playback-options view by device type and, for other devices, by orientation.
 * TV gets the focus requester and the key callback. Spatial devices (XR and HORIZON_OS) and mobile
 * landscape get onOptionSelect, which writes the Options popup visibility into PlayerViewModel.
 * Mobile portrait both reads that visibility through isOptionVisible and writes it through the
 * same lambda, so its options list follows view-model state rather than local state. hiltViewModel
 * returns the instance scoped to the nearest ViewModelStoreOwner, so other composables under that
 * owner see the same popup state.
 */
package com.dorrilix.player.views.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrilix.player.views.mobile.MobileLandscapePlayerOptionsView
import com.dorrilix.player.views.mobile.MobilePortraitPlayerOptionsView
import com.dorrilix.player.views.spatial.SpatialHomeSpacePlayerOptionsView
import com.dorrilix.player.views.tv.TvPlayerPlaybackOptionsView
import rbak.platform.extensions.getDeviceOrientation
import unnamed.DeviceOrientation
import unnamed.DeviceType
import unnamed.LocalDeviceInfo
import unnamed.PlayerCallbacks
import unnamed.PlayerMediaControlUiModel
import unnamed.PlayerOptions
import unnamed.PopupType

@Composable
fun CommonPlayerOptionsView(
    options: PlayerOptions,
    callbacks: PlayerCallbacks,
    focusRequester: FocusRequester = FocusRequester.Default,
    setContent: (KeyEvent) -> Boolean = { false },
    setEpisode: (PlayerMediaControlUiModel, Int) -> Unit,
    showEpisodeList: () -> Unit,
    closeActorList: () -> Unit,
    isPortraitActorVisible: Boolean
) {
    val localDeviceInfo = LocalDeviceInfo.current

    val viewModel: PlayerViewModel = hiltViewModel()
    // The value is false until the flow emits. Collection pauses while the lifecycle is below
    // STARTED, which is the default for collectAsStateWithLifecycle.
    val isPortraitOptions by viewModel.isOptionVisible.collectAsStateWithLifecycle(false)
    // Keyed on viewModel, so the same lambda instance is reused across recompositions and is
    // rebuilt only if a different view model is returned. This keeps the callback passed to the
    // child views stable.
    val onOptionSelect = remember(viewModel) {
        { visible: Boolean -> viewModel.setPopupVisibility(PopupType.Options, visible) }
    }
    // Device type is checked first, so a TV or spatial device never reaches the orientation switch
    // below.
    when(localDeviceInfo.deviceType) {
        DeviceType.TV -> {
            TvPlayerPlaybackOptionsView(
                options = options,
                layout = callbacks,
                playbackOptionsFocusRequester = focusRequester,
                onMoveHorizontal = setContent,
                onMoveDown = setEpisode,
                onDismiss = showEpisodeList
            )
        }

        DeviceType.XR, DeviceType.HORIZON_OS -> {
            SpatialHomeSpacePlayerOptionsView(
                controls = options,
                layoutState = callbacks,
                onShowOptions = setEpisode,
                onJumpToLive = showEpisodeList,
                onOptionClick = onOptionSelect
            )
        }

        else -> {
            // Phones and other devices that are neither TV nor spatial choose their layout by the
            // current orientation.
            when(getDeviceOrientation()) {
                DeviceOrientation.LANDSCAPE -> {
                    MobileLandscapePlayerOptionsView(
                        availableOptions = options,
                        layoutState = callbacks,
                        onSelectOption = setEpisode,
                        onJumpToLive = showEpisodeList,
                        onShowOptions = onOptionSelect
                    )
                }

                // Only this branch uses closeActorList, isPortraitActorVisible and the collected
                // isPortraitOptions, while focusRequester and setContent are used only in the TV
                // branch.
                DeviceOrientation.PORTRAIT -> {
                    MobilePortraitPlayerOptionsView(
                        controlOptions = options,
                        liveState = callbacks,
                        onClickOption = setEpisode,
                        onClickJumpLive = showEpisodeList,
                        onDismiss = closeActorList,
                        isControlsVisible = isPortraitActorVisible,
                        showControlOptionsList = isPortraitOptions,
                        onShowControlOptionsListChange = onOptionSelect
                    )
                }
            }
        }
    }

}
