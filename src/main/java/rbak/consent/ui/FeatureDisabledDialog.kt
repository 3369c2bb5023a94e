/*
 * Shows a two-button dialog saying a feature is disabled. Visibility follows isOpen, OK calls
 * onOkClicked and Cancel calls onCancelClicked, and every text comes from string resources.
 */
package rbak.consent.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import rbak.views.android.common.views.common.CommonDialogView

@Composable
fun FeatureDisabledDialog(
    isOpen: Boolean,
    onCancelClicked: () -> Unit,
    onOkClicked: () -> Unit,
) {
    CommonDialogView(
        title = stringResource(R.string.feature_disabled_title),
        body = stringResource(R.string.feature_disabled_message),
        isVisible = isOpen,
        primaryAction = onOkClicked,
        secondaryAction = onCancelClicked,
        secondaryText = stringResource(R.string.cancel),
        primaryText = stringResource(R.string.ok)
    )
}
