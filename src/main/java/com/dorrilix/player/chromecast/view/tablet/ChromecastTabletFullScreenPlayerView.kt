/*
 * Shows the shared Chromecast full-screen player inside a centered, focusable popup sized for
 * tablets. The popup and the player's back action both end in onDismiss, which fires on back press
 * or an outside click. The column records its own position in the root, and that offset is passed
 * down to the player.
 */
package com.dorrilix.player.chromecast.view.tablet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.round
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.dorrilix.player.chromecast.view.shared.ChromecastFullScreenPlayer
import rbak.platform.extensions.getDeviceOrientation
import rbak.theme.android.themes.Theme
import unnamed.DeviceOrientation
import unnamed.DimensionsHolder

@Composable
fun ChromecastTabletFullScreenPlayer(
    visible: Boolean,
    onDismiss: () -> Unit,
    onAction: (String) -> Unit,
    onFullScreenClick: () -> Unit
) {
    // Starts at zero until the first layout pass, and survives recomposition through remember.
    // Each new position written here recomposes the player with the updated offset.
    var intOffset by remember {
        mutableStateOf(IntOffset.Zero)
    }
    val orientation = getDeviceOrientation()
    val dimensionsHolder = DimensionsHolder.size
    val shape: RoundedCornerShape = RoundedCornerShape(dimensionsHolder.forDevice(tablet = 16).value)
    // Landscape uses 600 for height and 800 for width, plus outer padding of 20. Any other
    // orientation swaps these to 800 tall by 600 wide, with no outer padding.
    val modifier: Modifier = when (orientation) {
        DeviceOrientation.LANDSCAPE -> Modifier
            .height(dimensionsHolder.forDevice(tablet = 600).value)
            .width(dimensionsHolder.forDevice(tablet = 800).value)
            .padding(dimensionsHolder.forDevice(tablet = 20).value)

        else -> Modifier
            .height(dimensionsHolder.forDevice(tablet = 800).value)
            .width(dimensionsHolder.forDevice(tablet = 600).value)
    }

    // While visible is false no popup is composed at all, but the size values are still computed
    // and the last offset is kept.
    if (visible) {
        Popup(
            alignment = Alignment.Center,
            onDismissRequest = onDismiss,
            properties = PopupProperties(
                focusable = true,
                dismissOnBackPress = true,
                dismissOnClickOutside = true
            )
        ) {
            // The position is captured before clipping and the inner padding. Clipping comes
            // before the background so the fill follows the rounded corners. The padding goes
            // last, so it applies inside the border.
            Column(
                modifier = modifier.onGloballyPositioned(
                    // Keeps the popup's position for the player
                    remember {
                        { coordinates: LayoutCoordinates ->
                            intOffset = coordinates.positionInRoot().round()
                        }
                    }
                ).clip(shape = shape).background(color = Theme.colors.dark2)
                    .border(
                        border = BorderStroke(
                            width = DimensionsHolder.size.forDevice(tablet = 1).value,
                            color = Theme.colors.light10
                        ),
                        shape = shape
                    )
                    .padding(DimensionsHolder.size.forDevice(tablet = 24).value),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Back maps to onDismiss, info passes its string to onAction, and stop maps to
                // onFullScreenClick.
                ChromecastFullScreenPlayer(
                    offset = intOffset,
                    onBack = onDismiss,
                    onInfo = onAction,
                    onStop = onFullScreenClick
                )
            }
        }
    }
}
