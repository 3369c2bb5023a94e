/*
 * Builds the horizontal row of player utility buttons: a close button that is always present, then
 * a picture-in-picture button and a cast icon that appear only on suitable devices. The device
 * type comes from LocalDeviceType and decides which optional buttons are composed. Each button
 * calls the matching lambda passed in by the caller. Spacers sit between the slots whether or not
 * the optional buttons are shown.
 */
package com.dorrilix.player.views.mobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics

import com.dorrilix.player.R
import com.dorrilix.player.chromecast.isMobileOrTablet
import com.dorrilix.player.chromecast.view.shared.ChromecastAnimateIcon
import com.dorrilix.player.extension.isPipSupportedDevice

import rbak.views.android.common.extensions.accessibilityBorder
import rbak.views.android.common.views.common.CommonLongPressableIconButton

import unnamed.DimensionsHolder
import unnamed.LocalDeviceType

// Fixed-width gap between controls, hidden from accessibility services.
@Composable
private fun ControlViewSeparator() {
    Spacer(
        modifier =
            Modifier
                .width(DimensionsHolder.forDevice(mobile = 16, tablet = 16).dp)
                .clearAndSetSemantics { },
    )
}

@Composable
fun MobilePlayerMediaUtilityControlsView(
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
    onPip: () -> Unit,
    onShare: () -> Unit,
    onChromecast: () -> Unit,
) {
    val iconSize = DimensionsHolder.forDevice(mobile = 24, tablet = 24).dp
    val deviceType = LocalDeviceType.current
    val isPipSupported = isPipSupportedDevice(deviceType)
    // Labels are resolved here because stringResource is composable and cannot be called inside
    // the semantics blocks below, which then capture plain strings.
    val accessibilityActionPIP = stringResource(R.string.accessibility_picture_in_picture)
    val accessibilityActionChromecast = stringResource(R.string.accessibility_chromecast)
    val accessibilityActionShare = stringResource(R.string.accessibility_share)

    // Marking the row as a traversal group makes accessibility services read its buttons together
    // before moving to content outside the row.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .semantics { isTraversalGroup = true },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CommonLongPressableIconButton(
            modifier =
                Modifier
                    .testTag("Player close control")
                    .semantics {
                        // This semantics label sits alongside the resource-based
                        // contentDescription passed to the button.
                        contentDescription = "Close"
                        role = Role.Button
                    },
            iconRes = R.drawable.ic_cross_player,
            contentDescription = stringResource(R.string.accessibility_close),
            onClick = onClose,
        )

        // Separators are emitted unconditionally, so if picture-in-picture is hidden the two 16dp
        // spacers sit side by side, leaving a 32dp gap between close and cast.
        ControlViewSeparator()
        // The picture-in-picture button is composed only when isPipSupportedDevice returns true
        // for the current device type; otherwise no node exists for it.
        if (isPipSupported) {
            CommonLongPressableIconButton(
                modifier =
                    Modifier
                        .accessibilityBorder(CircleShape)
                        .semantics {
                            role = Role.Button
                        },
                iconRes = R.drawable.ic_pip,
                contentDescription = accessibilityActionPIP,
                onClick = onPip,
            )
        }

        ControlViewSeparator()
        // The cast icon is composed only for mobile or tablet device types, and its spoken label
        // comes from the pre-resolved Chromecast string.
        if (deviceType.isMobileOrTablet()) {
            ChromecastAnimateIcon(
                modifier =
                    Modifier
                        .semantics {
                            contentDescription = accessibilityActionChromecast
                            role = Role.Button
                        },
                onClick = onChromecast,
            )
        }
    }
}
