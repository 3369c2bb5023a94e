/*
 * Reads dialog visibility from the entitlement checker supplied through composition locals, then
 * renders the sign-in prompt plus either a paywall modal or a plain notice dialog. Each flow is
 * collected as Compose state, so every emission recomposes its dialog, and the callbacks write
 * back to the checker to hide dialogs. The selected brand's in-app purchase flag decides which
 * entitlement UI appears.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import rbak.account.ui.components.SignInPromptDialog
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.extensions.addTestTag
import rbak.dtv.foundation.android.interfaces.LocalBrandSwitcher
import rbak.dtv.foundation.android.interfaces.LocalEntitlementChecker
import rbak.dtv.foundation.android.models.enums.UITestIdentifiers
import rbak.dtv.foundation.android.screens.onboarding.PaywallModalHandler
import rbak.views.android.common.views.common.CommonDialogView

/**
 * Common view for presenting the account related dialogs and the paywall modal to the user when
 * needed
 */
@Composable
fun EntitlementCheckerView(suppressPaywall: Boolean, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    val am = LocalEntitlementChecker.current
    val brandSwitcher = LocalBrandSwitcher.current

    val supportsIap: Boolean = brandSwitcher.selectedBrand.brand.brandConfig.supportsInAppPurchase
    val showSignInPromptDialog by am.signInPromptDialogVisible.collectAsState()
    // The entitlement flow is nullable, and a missing flow counts as the dialog being hidden.
    val showEntitlementNeededDialog = am.entitlementNeededDialogVisible?.collectAsState()?.value ?: false
    val signOutReason by am.signedOutReason.collectAsState()

    Box(modifier = Modifier.addTestTag(UITestIdentifiers.SignInPrompt), contentAlignment = Alignment.TopStart) {
        // Continuing calls clearDialogs on the checker before notifying the caller, while
        // cancelling only hides the prompt, passing null as the second argument.
        SignInPromptDialog(
            isPresented = showSignInPromptDialog,
            info = signOutReason,
            onContinue = {
                am.clearDialogs()
                onDismiss()
            },
            onCancel = {
                am.setSignInPromptDialogVisible(false, null)
            }
        )
    }

    // With in-app purchase, suppressPaywall keeps the modal hidden even when the checker requests
    // it. Subscribing clears the request, and signing in goes to onConfirm.
    if (supportsIap) {
        PaywallModalHandler(
            visible = showEntitlementNeededDialog && !suppressPaywall,
            onDismiss = onDismiss,
            onSignIn = onConfirm,
            onSubscribe = { am.setEntitlementNeededDialogVisible(false) }
        )
    } else {
        // Without in-app purchase, suppressPaywall is ignored and OK only hides the request.
        CommonDialogView(
            isVisible = showEntitlementNeededDialog,
            title = stringResource(R.string.app_name),
            body = stringResource(R.string.entitlements_content_message),
            primaryText = stringResource(R.string.ok),
            primaryAction = {
                am.setEntitlementNeededDialogVisible(false)
            }
        )
    }
}
