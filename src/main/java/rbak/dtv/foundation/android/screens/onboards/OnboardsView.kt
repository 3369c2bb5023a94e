/*
 * Forwards to CommonOnboardsView, with url as deviceId, onClose as onInitSession, onEvent as
 * onOnboardsGrantAccess and onRetry as onOnboardsController.
 */
package rbak.dtv.foundation.android.screens.onboards

import androidx.compose.runtime.Composable
import rbak.dtv.foundation.android.common.CommonOnboardsView

@Composable
fun OnboardsView(
    url: String,
    onClose: () -> Unit,
    onEvent: (String, String) -> Unit,
    onRetry: () -> Unit,
) {
    CommonOnboardsView(
        deviceId = url,
        onInitSession = onClose,
        onOnboardsGrantAccess = onEvent,
        onOnboardsController = onRetry
    )
}
