/*
 * Shows the cast device picker on tablets as a centered popup card, and only while a cast
 * connection exists. Back presses and taps outside the card dismiss it through
 * `onNothingSelectedIntent`. The inner view's plain click calls that same callback. The card's
 * content is `ChromecastCastingView`, which receives this composable's inputs under different
 * parameter names. All dimensions come from `Size.forDevice`, with only the tablet value supplied.
 */
package com.dorrilix.player.chromecast.view.tablet

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import com.dorrilix.player.chromecast.view.shared.ChromecastCastingView

import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme

import unnamed.CastConnectionState
import unnamed.CastDevice
import unnamed.MediaRouterInfo
import unnamed.MediaRoutes

/**
 * `modifier` is accepted but never applied; the card's styling is fixed inside the popup.
 */
@Composable
internal fun ChromecastTabletCastingView(
    modifier: Modifier = Modifier,
    isConnected: Boolean,
    castDevice: CastDevice,
    isCasting: Boolean,
    connectionState: CastConnectionState,
    onStopCasting: () -> Unit,
    deviceName: String,
    onMediaRoutesIntent: MediaRoutes,
    onMediaRoutesIntentSelected: (MediaRouterInfo) -> Unit,
    onNothingSelectedIntent: () -> Unit
) {
    // One shape instance is shared by the clip and the border, so the outline follows the same
    // rounded corners as the clipped fill.
    val dialogShape = RoundedCornerShape(Size.forDevice(tablet = 16).value)

    // When false, nothing is emitted, so an open popup leaves composition and disappears without
    // calling the dismiss callback.
    if (isConnected) {
        // The popup is focusable so it can receive back presses. Both dismiss paths lead to
        // `onNothingSelectedIntent`.
        Popup(
            alignment = Alignment.Center,
            onDismissRequest = onNothingSelectedIntent,
            properties = PopupProperties(
                focusable = true,
                dismissOnBackPress = true,
                dismissOnClickOutside = true
            ),
        ) {
            // Modifier order matters here. Clipping before `background` rounds the dark fill. The
            // border is drawn over that fill. Padding comes last, so the 24-unit inset sits inside
            // the border. Width is fixed at 457, and height follows content but stays between 200
            // and 400.
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .width(Size.forDevice(tablet = 457).value)
                    .heightIn(
                        min = Size.forDevice(tablet = 200).value,
                        max = Size.forDevice(tablet = 400).value
                    )
                    .clip(dialogShape)
                    .background(
                        color = Theme.colors.dark2,
                    )
                    .border(
                        border = BorderStroke(
                            width = Size.forDevice(tablet = 1).value,
                            color = Theme.colors.light10
                        ),
                        shape = dialogShape,
                    )
                    .padding(Size.forDevice(tablet = 24).value),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The names are remapped: `onStopCasting` goes to `onConnectClick`, the route list
                // to `castingDevices`, and the single `castDevice` to `castDevices`.
                ChromecastCastingView(
                    isPlaying = isCasting,
                    onConnectClick = onStopCasting,
                    connectionState = connectionState,
                    onClick = onNothingSelectedIntent,
                    castingDevices = onMediaRoutesIntent,
                    castDevices = castDevice,
                    currentDeviceName = deviceName,
                    onDeviceSelected = onMediaRoutesIntentSelected
                )
            }
        }
    }
}
