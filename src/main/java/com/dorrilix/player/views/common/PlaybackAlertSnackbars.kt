package com.dorrilix.player.views.common

import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.graphics.Color
import com.dorrilix.player.R
import timber.log.Timber
import unnamed.CastConnectionState
import unnamed.CastDevice
import unnamed.SnackbarIcon
import unnamed.SnackbarType
import unnamed.SnackbarVisualsModel

/** Tells that a cast device was connected, with the cast icon. */
suspend fun connectionSnackbar(
    message: String,
    iconDescription: String,
    snackbarHostState: SnackbarHostState,
    connectionState: CastConnectionState,
) {
    if (connectionState != CastConnectionState.CONNECTED) return
    snackbarHostState.showSnackbar(
        SnackbarVisualsModel(
            message = message,
            type = SnackbarType.SUCCESS,
            icon = SnackbarIcon(R.drawable.ic_chromecast_connected, Color.White, iconDescription),
        ),
    )
}

/** Logs the cast devices found around, as the player's cast picker lists them. */
suspend fun chromeCastDeviceObserver(onRetry: () -> Unit, devices: List<CastDevice>) {
    Timber.d("Cast devices found: %d", devices.size)
}
