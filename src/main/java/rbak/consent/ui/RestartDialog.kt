/*
 * Shows a one-button dialog saying a restart is required, with restartSettingName filled into the
 * message template. Visibility follows isOpen and OK calls onOkClicked.
 */
package rbak.consent.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import rbak.views.android.common.views.common.CommonDialogView

@Composable
fun RestartDialog(
    isOpen: Boolean,
    restartSettingName : String,
    onOkClicked: () -> Unit,
) {
    CommonDialogView(
        title = stringResource(R.string.restart_required_title),
        body = stringResource(R.string.restart_required_message, restartSettingName),
        isVisible = isOpen,
        primaryAction = onOkClicked,
        primaryText = stringResource(R.string.ok)
    )
}
