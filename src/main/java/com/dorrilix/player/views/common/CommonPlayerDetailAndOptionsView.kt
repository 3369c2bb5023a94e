package com.dorrilix.player.views.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import com.dorrilix.player.views.mobile.MobilePortraitPlayerDetailAndOptionsView
import com.dorrilix.player.views.shared.PlayerGenericDetailAndOptionsView
import rbak.platform.extensions.deviceOrientation

@Composable
fun CommonPlayerDetailAndOptionsView(
    state: LandscapeState?,
    modifier: BadgeSet,
    callbacks: PlayerCallbacks,
    focusRequester: FocusRequester,
    setEpisode: (String, String) -> Unit,
    setHeight: () -> Unit,
    setContent: (Any?) -> Unit,
    setAudio: () -> Unit,
    visible: Boolean
) {
    val localDeviceInfo = LocalDeviceInfo.current
    // Portrait on a limited device still gets the generic view; only a portrait device that is not
    // limited gets the mobile portrait layout.
    if(deviceOrientation != DeviceOrientation.PORTRAIT || localDeviceInfo.isLimitedDevice) {
        PlayerGenericDetailAndOptionsView(
            state = state,
            modifier = modifier,
            callbacks = callbacks,
            focusRequester = focusRequester,
            setEpisode = setEpisode,
            setHeight = setHeight,
            setContent = setContent,
            setAudio = setAudio,
            visible = visible
        )
    } else {
        // This layout takes no focusRequester or setContent, and setHeight is passed on as its
        // actor content height setter.
        MobilePortraitPlayerDetailAndOptionsView(
            state = state,
            modifier = modifier,
            callbacks = callbacks,
            setEpisode = setEpisode,
            setAudio = setAudio,
            setActorContentHeight = setHeight,
            visible = visible
        )
    }
}
