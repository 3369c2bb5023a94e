/*
 * Shows a title chosen from the connection state, then either an empty-state message or a
 * scrolling list of device rows, and tracks which row the user tapped. Selection lives in two
 * remembered values: selectedIndex, shared with every row and written by the row on tap, and
 * selectedDevice, written here in the onSelect wrapper before onDeviceSelected runs. Effects keyed
 * on connectionState and deviceList keep these two consistent, and a further effect scrolls the
 * list to the selected index whenever it changes.
 */
package com.dorrilix.player.chromecast.view.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.dorrilix.player.R
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import unnamed.CastConnectionState
import unnamed.DeviceItem
import unnamed.DimensionsHolder
import unnamed.StableList

/**
 * List of discovered Chromecast devices below a title that reflects the connection state.
 */
@Composable
internal fun ChromecastDeviceListView(
    deviceList: StableList<DeviceItem>,
    connectionState: CastConnectionState,
    onDeviceSelected: (DeviceItem) -> Unit,
    connectedDeviceName: String,
) {
    val theme = Theme.instance
    // -1 means no row is selected, since rows compare this value with their own non-negative index
    // and -1 never matches.
    val selectedIndex = remember { mutableIntStateOf(-1) }
    // Device behind the tapped row, used to keep the index on it when the list changes.
    val selectedDevice = remember { mutableStateOf<DeviceItem?>(null) }
    val isConnectingPhase = connectionState == CastConnectionState.CONNECTING
    val hasSelectedDevice = connectionState == CastConnectionState.CONNECTED

    // Leaving CONNECTING, whether to CONNECTED or to any other state, clears both selection
    // values, so the spinner and highlight disappear and a later tap starts fresh.
    LaunchedEffect(connectionState) {
        if (connectionState != CastConnectionState.CONNECTING) {
            selectedIndex.intValue = -1
            selectedDevice.value = null
        }
    }

    // indexOf gives -1 if the tapped device is no longer in the list, which leaves no row tapped,
    // so while connecting every row is then disabled.
    LaunchedEffect(deviceList) {
        selectedDevice.value?.let { device ->
            selectedIndex.intValue = deviceList.indexOf(device)
        }
    }

    // CONNECTING is checked first, so the connecting title takes precedence; only CONNECTED shows
    // connectedDeviceName.
    val deviceTitle = when {
        isConnectingPhase -> stringResource(R.string.chromecast_connecting)
        hasSelectedDevice -> stringResource(R.string.chromecast_connect_device, connectedDeviceName)
        else -> stringResource(R.string.chromecast_device_selector)
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CommonTextView(
            text = deviceTitle,
            style = theme.typography.body1,
            color = theme.colors.textSecondary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(
            modifier = Modifier.height(
                DimensionsHolder.size.forDevice(
                    mobile = 16,
                    tablet = 16
                ).value
            )
        )
        // With no devices, the list, its scroll state and the scroll effect are not composed at
        // all.
        if (deviceList.isEmpty()) {
            CommonTextView(
                text = stringResource(R.string.chromecast_no_device_found),
                style = theme.typography.body1,
                color = theme.colors.textPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(
                modifier = Modifier.height(
                    height = DimensionsHolder.size.forDevice(
                        mobile = 10,
                        tablet = 10
                    ).value
                )
            )
            CommonTextView(
                text = stringResource(
                    R.string.chromecast_connect_local_network,
                    stringResource(R.string.app_name)
                ),
                style = theme.typography.body2,
                color = theme.colors.textSecondary
            )
        } else {
            val deviceListState = rememberLazyListState()
            // The upper-bound check skips scrolling when a stale index lies past the end of the
            // current list; the effect restarts on each index change, cancelling any unfinished
            // scroll.
            LaunchedEffect(selectedIndex.intValue) {
                if (selectedIndex.intValue != -1 &&
                    selectedIndex.intValue < deviceList.size
                ) {
                    deviceListState.animateScrollToItem(selectedIndex.intValue)
                }
            }
            // Each row receives the same selectedIndex; a tap sets the index first, then this
            // wrapper records the device before forwarding it to onDeviceSelected.
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                state = deviceListState
            ) {
                // Selection follows the tapped device, so the highlight moves with it if the list
                // changes order while connecting.
                itemsIndexed(deviceList) { index, device ->
                    ChromecastDeviceItemContent(
                        device = device,
                        index = index,
                        isConnecting = isConnectingPhase,
                        isConnected = hasSelectedDevice,
                        onSelect = { selected ->
                            selectedDevice.value = selected
                            onDeviceSelected(selected)
                        },
                        selectedIndex = selectedIndex
                    )
                }
            }
        }
        // This trailing gap is added after both the empty message and the list.
        Spacer(
            modifier = Modifier.height(
                DimensionsHolder.size.forDevice(
                    mobile = 16,
                    tablet = 16
                ).value
            )
        )
    }
}
