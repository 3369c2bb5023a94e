package rbak.consent.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import rbak.views.android.common.views.common.CommonDialogView

/**
 * Two-button dialog: OK calls onOkClicked and Cancel calls onCancelClicked. It is shown while
 * isOpen is true.
 */
@Composable
fun FeatureDisabledDialog(
    isOpen: Boolean,
    onCancelClicked: () -> Unit,
    onOkClicked: () -> Unit,
) {
    CommonDialogView(
        title = stringResource(R.string.feature_disabled_title),
        message = stringResource(R.string.feature_disabled_message),
        isOpen = isOpen,
        onPositiveButtonClicked = onOkClicked,
        onNegativeButtonClicked = onCancelClicked,
        showNegativeButton = true,
        negativeButtonText = stringResource(R.string.cancel),
        positiveButtonText = stringResource(R.string.ok)
    )
}
