package com.dorrilix.player.views.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrilix.player.views.mobile.MobileLandscapePlayerOptionsView
import com.dorrilix.player.views.mobile.MobilePortraitPlayerOptionsView
import com.dorrilix.player.views.spatial.SpatialHomeSpacePlayerOptionsView
import com.dorrilix.player.views.tv.TvPlayerPlaybackOptionsView
import rbak.platform.extensions.deviceOrientation

@Composable
fun CommonPlayerOptionsView(
    modifier: BadgeSet,
    callbacks: PlayerCallbacks,
    focusRequester: FocusRequester = FocusRequester.Default,
    setContent: (Any?) -> Unit = { },
    setEpisode: (String, String) -> Unit,
    showEpisodeList: () -> Unit,
    closeActorList: () -> Unit,
    isPortraitActorVisible: Boolean
) {
    val localDeviceInfo = LocalDeviceInfo.current

    val viewModel: PlayerViewModel = hiltViewModel()
    // Starts as false until the flow emits, so the portrait options panel starts hidden.
    val isPortraitOptions by viewModel.isOptionVisible().collectAsStateWithLifecycle(false)
    // Keyed on the view model so the same callback object is reused across recompositions until
    // the view model changes.
    val onOptionSelect = remember(viewModel) {
        PlayerViewModelCallback(viewModel)
    }
    // TV and spatial devices ignore orientation; only the remaining device types choose a layout
    // by orientation.
    when(localDeviceInfo.deviceType) {
        DeviceType.TV -> {
            // TV is the only branch given focusRequester and setContent, and it is not given
            // onOptionSelect.
            TvPlayerPlaybackOptionsView(
                modifier = modifier,
                callbacks = callbacks,
                focusRequester = focusRequester,
                setContent = setContent,
                setEpisode = setEpisode,
                showEpisodeList = showEpisodeList
            )
        }

        // closeActorList and isPortraitActorVisible are used only by the portrait branch.
        DeviceType.XR, DeviceType.HORIZON_OS -> {
            SpatialHomeSpacePlayerOptionsView(
                modifier = modifier,
                callbacks = callbacks,
                setEpisode = setEpisode,
                showEpisodeList = showEpisodeList,
                onOptionSelect = onOptionSelect
            )
        }

        else -> {
            // Any orientation other than these two renders no options view.
            when(deviceOrientation) {
                DeviceOrientation.LANDSCAPE -> {
                    MobileLandscapePlayerOptionsView(
                        modifier = modifier,
                        callbacks = callbacks,
                        setEpisode = setEpisode,
                        showEpisodeList = showEpisodeList,
                        onOptionSelect = onOptionSelect
                    )
                }

                DeviceOrientation.PORTRAIT -> {
                    MobilePortraitPlayerOptionsView(
                        modifier = modifier,
                        callbacks = callbacks,
                        setEpisode = setEpisode,
                        showEpisodeList = showEpisodeList,
                        closeActorList = closeActorList,
                        isPortraitActorVisible = isPortraitActorVisible,
                        isPortraitOptionVisible = isPortraitOptions,
                        onOptionSelect = onOptionSelect
                    )
                }
            }
        }
    }

}
