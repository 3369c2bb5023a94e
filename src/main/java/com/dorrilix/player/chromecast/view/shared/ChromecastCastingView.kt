/*
 * Chooses what the cast panel shows: a connected view, a ready-to-cast view while connecting, or
 * the device list. A local isMiniPlayerVisible flag, set when the user picks a device, keeps the
 * device list on screen through connecting until the state reaches CONNECTED. An effect then
 * clears the flag and calls onClick once.
 */
package com.dorrilix.player.chromecast.view.shared

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.dorrilix.player.chromecast.shouldShowMiniPlayer

import unnamed.CastConnectionState
import unnamed.CastConnectionState.CONNECTED
import unnamed.CastConnectionState.CONNECTING
import unnamed.CastDevice2
import unnamed.CastDeviceList

@Composable
fun ChromecastCastingView(
    onClick: () -> Unit,
    castDevices: CastDevice2,
    isPlaying: Boolean,
    connectionState: CastConnectionState,
    onConnectClick: () -> Unit,
    currentDeviceName: String,
    castingDevices: CastDeviceList,
    onDeviceSelected: (CastDevice2) -> Unit,
) {
    var isMiniPlayerVisible by remember { mutableStateOf(false) }
    // Keyed on both values so it reruns when either changes; clearing the flag before onClick
    // stops a second call for the same connection.
    LaunchedEffect(key1 = connectionState, key2 = isMiniPlayerVisible) {
        if (isMiniPlayerVisible && connectionState == CONNECTED) {
            isMiniPlayerVisible = false
            onClick()
        }
    }

    when {
        // The result of shouldShowMiniPlayer(isPlaying, false) picks between the playing view and
        // the ready view; both use onConnectClick to stop casting.
        !isMiniPlayerVisible && connectionState == CONNECTED -> {
            if (castDevices.shouldShowMiniPlayer(isPlaying, false)) {
                ChromecastConnectedAndPlayingView(
                    onStopCasting = onConnectClick,
                    castDevice = castDevices,
                    deviceName = currentDeviceName,
                )
            } else {
                ChromecastReadyToCastView(
                    stopCasting = onConnectClick,
                    mediaTitle = currentDeviceName,
                )
            }
        }

        // Without the flag, CONNECTING shows the ready view rather than the list.
        !isMiniPlayerVisible && (connectionState == CONNECTING) -> {
            ChromecastReadyToCastView(
                stopCasting = onConnectClick,
                mediaTitle = currentDeviceName,
            )
        }

        else -> {
            // Reached whenever the flag is set, or for states other than CONNECTED and CONNECTING;
            // selecting a device sets the flag before forwarding it.
            ChromecastDeviceListView(
                deviceList = castingDevices,
                connectionState = connectionState,
                onDeviceSelected = { device ->
                    isMiniPlayerVisible = true
                    onDeviceSelected(device)
                },
                connectedDeviceName = currentDeviceName,
            )
        }
    }
}
