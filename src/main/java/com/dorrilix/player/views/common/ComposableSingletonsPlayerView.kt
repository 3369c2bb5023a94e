/*
 * Composable helpers for the player screen: one hides the system bars on tablet and mobile devices
 * only, the other shows a snackbar through the shared common view.
 */
package com.dorrilix.player.views.common

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import com.dorrilix.player.extension.HideSystemBars
import rbak.views.android.common.views.common.CommonSnackbarView
import unnamed.DeviceType
import unnamed.DeviceTypeKey

@Composable
fun renderSystemBars() {
    when (DeviceTypeKey.deviceInfo.current.type) {
        DeviceType.TABLET, DeviceType.MOBILE -> HideSystemBars()
        // XR, Horizon OS and TV leave the system bars as they are.
        DeviceType.XR -> {}
        DeviceType.HORIZON_OS -> {}
        DeviceType.TV -> {}
    }
}

@Composable
fun renderSnackbar(data: SnackbarData) {
    CommonSnackbarView(data = data)
}
