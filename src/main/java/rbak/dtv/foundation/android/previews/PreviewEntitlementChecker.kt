/*
 * Stands in for the entitlement checker in previews. Every entitlement query returns the single
 * state given at construction, and every click goes straight to the default action. The dialog
 * flows start at false or null, and the setters, which do nothing, never change them.
 */
package rbak.dtv.foundation.android.previews

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf

import rbak.dtv.foundation.android.interfaces.EntitlementCheckerInterface
import rbak.dtv.foundation.android.models.shared.SignInRequiredReason

import unnamed.EntitlementGranted
import unnamed.EntitlementState
import unnamed.EntitlementType
import unnamed.EntitlementModel as PlayableModel

/**
 * A simple preview entitlement implementation.
 *
 * This will shortcut all entitlements to be the state passed in
 */
class PreviewEntitlementChecker(private val state: EntitlementState = EntitlementGranted(null)) : EntitlementCheckerInterface {
    override val signInPromptDialogVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override fun setSignInPromptDialogVisible(visible: Boolean, signedOutReason: SignInRequiredReason?) {
        // noop for preview
    }

    override val signedOutReason: MutableStateFlow<SignInRequiredReason?> = MutableStateFlow(null)

    override val entitlementNeededDialogVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override fun setEntitlementNeededDialogVisible(visible: Boolean) {
        // noop for preview
    }

    /**
     * flowOf emits the constructor's state once and completes, whatever model or types are passed.
     * By default that state is EntitlementGranted(null).
     */
    override fun getProductEntitlementState(
        model: PlayableModel,
        types: List<EntitlementType>
    ): Flow<EntitlementState> = flowOf(state)

    override fun handleClick(
        productEntitlementState: EntitlementState?,
        productId: String?,
        onDefaultClick: () -> Unit,
        onRedirectClick: (() -> Unit)?
    ) {
        // Runs onDefaultClick regardless of the state or productId, so onRedirectClick is never
        // invoked.
        onDefaultClick()
    }

    override fun clearDialogs() {
        // noop for preview
    }
}
