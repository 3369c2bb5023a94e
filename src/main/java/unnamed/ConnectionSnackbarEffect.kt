/*
 * Shows a success snackbar with the connected cast icon, but only when the cast connection state
 * is CONNECTED at the moment of the call.
 */
package unnamed

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.dorrilix.player.R

suspend fun ConnectionSnackbarEffect(
    title: String,
    subtitle: String?,
    snackbarHostState: SnackbarHostState,
    connectionState: State<CastConnectionState>,
) {
    // The state is read once, so later changes don't show a snackbar from this call.
    if (connectionState.value == CastConnectionState.CONNECTED) {
        // showSnackbar suspends until the snackbar is dismissed, and the subtitle becomes the
        // icon's content description.
        snackbarHostState.showSnackbar(
            SnackbarVisualsModel(
                message = title,
                type = SnackbarType.SUCCESS,
                icon =
                    SnackbarIconModel(
                        iconRes = R.drawable.ic_chromecast_connected,
                        tint = Color.White,
                        contentDescription = subtitle,
                    ),
            ),
        )
    }
}
