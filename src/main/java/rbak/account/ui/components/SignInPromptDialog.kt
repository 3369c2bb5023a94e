/*
 * Shows a two-button sign-in prompt through CommonDialogView, taking its title and body from an
 * optional SignInPromptInfo and falling back to fixed strings.
 */
package rbak.account.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import rbak.account.R
import rbak.views.android.common.views.common.CommonDialogView
import unnamed.SignInPromptInfo

@Preview
@Composable
fun PreviewSignInPromptDialog() {
    SignInPromptDialog(isPresented = true, onContinue = {}, onCancel = {})
}

@Composable
fun SignInPromptDialog(
    isPresented: Boolean,
    info: SignInPromptInfo? = null,
    onContinue: () -> Unit,
    onCancel: () -> Unit,
) {
    // When info is null, or one of its resource ids is null, the safe calls give null and the
    // elvis picks the default string; the preview takes this path for both title and body.
    CommonDialogView(
        isVisible = isPresented,
        title = info.let { it?.titleRes?.let { res -> stringResource(res) } }
            ?: stringResource(R.string.sign_in_title),
        body = info.let { it?.descriptionRes?.let { res -> stringResource(res) } }
            ?: stringResource(R.string.sign_in_continue),
        secondaryText = stringResource(R.string.go_back_action_title),
        primaryText = stringResource(R.string.sign_in_title),
        secondaryAction = onCancel,
        primaryAction = onContinue
    )
}
