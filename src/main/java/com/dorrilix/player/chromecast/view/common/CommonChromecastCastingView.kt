/*
 * Shows a tablet or mobile Chromecast casting screen, chosen from the device type in
 * LocalDeviceTypeKey, and feeds it state from a ChromecastViewModel. The view model comes from the
 * current ViewModelStoreOwner through a Hilt factory. Its device, connection, casting and playback
 * flows are collected with lifecycle awareness. The stop and selection callbacks first act on the
 * view model (stop or connectToDevice) and then call the caller's callbacks.
 */
package com.dorrilix.player.chromecast.view.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dorrilix.player.chromecast.ChromecastViewModel
import com.dorrilix.player.chromecast.view.mobile.ChromecastMobileCastingView
import com.dorrilix.player.chromecast.view.tablet.ChromecastTabletCastingView

import unnamed.CastDevice
import unnamed.DeviceType
import unnamed.InactivePlaybackState
import unnamed.ServiceCallback
import unnamed.LocalDeviceTypeKey
import unnamed.toStableList

/**
 * 기기 유형에 따라 태블릿 또는 모바일 캐스팅 화면을 표시합니다.
 */
@Composable
fun CommonChromecastCastingView(
    onDeviceClick: ((Any) -> Unit)? = null,
    showDevices: Boolean,
    onStop: () -> Unit
) {
    val deviceType = LocalDeviceTypeKey.current.getDeviceType()
    // checkNotNull throws IllegalStateException with this message when the composition provides no
    // ViewModelStoreOwner.
    val viewModelStoreOwner = checkNotNull(androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val chromecastViewModel: ChromecastViewModel =
        androidx.lifecycle.viewmodel.compose.viewModel(
            modelClass = ChromecastViewModel::class,
            viewModelStoreOwner = viewModelStoreOwner,
            key = null,
            factory = (viewModelStoreOwner as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.let {
                // The Hilt factory and the owner's creation extras are used only when the owner
                // has a default factory; otherwise the factory is null and the extras are Empty.
                androidx.hilt.lifecycle.viewmodel.HiltViewModelFactory(LocalContext.current, it.defaultViewModelProviderFactory)
            },
            extras = if (viewModelStoreOwner is androidx.lifecycle.HasDefaultViewModelProviderFactory) {
                viewModelStoreOwner.defaultViewModelCreationExtras
            } else {
                androidx.lifecycle.viewmodel.CreationExtras.Empty
            }
        )

    // When showDevices is false, availableDevices is not collected, so a remembered empty list
    // goes down as the device list.
    val devices by if (showDevices) {
        chromecastViewModel.availableDevices.collectAsStateWithLifecycle()
    } else {
        androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(emptyList<CastDevice>()) }
    }
    val connectedDevice by chromecastViewModel.connectedDevice.collectAsStateWithLifecycle()
    // The castingState value is passed to both views as connectionState.
    val castConnectionErrorMessage by chromecastViewModel.castingState.collectAsStateWithLifecycle()
    val playbackState by chromecastViewModel.playbackState.collectAsStateWithLifecycle()

    when (deviceType) {
        DeviceType.TABLET -> {
            // isConnected takes showDevices rather than the view model's connection flag.
            // isCasting is true for every playback state other than InactivePlaybackState.
            ChromecastTabletCastingView(
                isConnected = showDevices,
                isCasting = playbackState !is InactivePlaybackState,
                castDevice = connectedDevice ?: ServiceCallback(null),
                onStopCasting = androidx.compose.runtime.remember(chromecastViewModel, onStop) {
                    { chromecastViewModel.stop(); onStop() }
                },
                connectionState = castConnectionErrorMessage,
                deviceName = connectedDevice?.name ?: "",
                onMediaRoutesIntent = devices.toStableList(),
                onMediaRoutesIntentSelected = androidx.compose.runtime.remember(
                    onDeviceClick,
                    chromecastViewModel
                ) {
                    { device: CastDevice ->
                        device.route?.let { chromecastViewModel.connectToDevice(it) }
                        // A device without a route skips connectToDevice, but onDeviceClick is
                        // still called with it.
                        onDeviceClick?.invoke(device)
                    }
                },
                onNothingSelectedIntent = onStop
            )
        }

        else -> {
            // Unlike the tablet branch, connected reads chromecastViewModel.isConnected directly
            // at composition time instead of collecting it from a flow.
            ChromecastMobileCastingView(
                isOpen = showDevices,
                castDevice = connectedDevice ?: ServiceCallback(null),
                connected = chromecastViewModel.isConnected,
                connectionState = castConnectionErrorMessage,
                onClose = androidx.compose.runtime.remember(chromecastViewModel, onStop) {
                    { chromecastViewModel.stop(); onStop() }
                },
                deviceName = connectedDevice?.name ?: "",
                playlist = devices.toStableList(),
                onAction = androidx.compose.runtime.remember(
                    onDeviceClick,
                    chromecastViewModel
                ) {
                    { device: Any? ->
                        (device as? CastDevice)?.route?.let { chromecastViewModel.connectToDevice(it) }
                        // A null device reaches neither call. A non-CastDevice value skips the
                        // connection but is still passed to onDeviceClick.
                        device?.let { onDeviceClick?.invoke(it) }
                    }
                },
                onBack = onStop
            )
        }
    }
}
