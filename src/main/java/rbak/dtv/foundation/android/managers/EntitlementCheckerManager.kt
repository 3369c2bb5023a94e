/*
 * Turns a product's entitlement model into a live EntitlementState and decides what a click on
 * that product does. getProductEntitlementState recomputes the state through
 * productEntitlementStateFor whenever the user's entitlement tokens, the signed-in state or the
 * entitlement debug option changes. handleClick takes such a state and either runs the caller's
 * action or opens one of two dialogs. Dialog visibility and the sign-in reason live in three state
 * flows that the UI observes; the setters and clearDialogs are the only writers.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.interfaces.EntitlementCheckerInterface
import rbak.dtv.foundation.android.interfaces.routesToSignIn
import rbak.dtv.foundation.android.models.enums.FeatureState
import rbak.dtv.foundation.android.models.shared.SignInRequiredReason

import unnamed.AccountManager
import unnamed.EntitlementModel
import unnamed.EntitlementType
import unnamed.EntitlementGranted
import unnamed.EntitlementRepository
import unnamed.EntitlementState
import unnamed.SignedOut

internal class EntitlementCheckerManager(
    private val entitlementRepository: EntitlementRepository,
    private val accountManager: AccountManager,
    private val appConfigManager: AppConfigInterface,
    private val supportsInAppPurchase: Boolean,
) : EntitlementCheckerInterface {
    private val _signInPromptDialogVisible = MutableStateFlow(false)
    override val signInPromptDialogVisible: StateFlow<Boolean> = _signInPromptDialogVisible

    private val _entitlementNeededDialogVisible = MutableStateFlow(false)
    override val entitlementNeededDialogVisible: StateFlow<Boolean> = _entitlementNeededDialogVisible.asStateFlow()

    /**
     * This is null whenever the sign-in prompt is hidden, because every
     * setSignInPromptDialogVisible call writes both values together.
     */
    private val _signedOutReason = MutableStateFlow<SignInRequiredReason?>(null)
    override val signedOutReason: StateFlow<SignInRequiredReason?> =
        _signedOutReason.asStateFlow()

    /**
     * Passing a null reason also clears signedOutReason, so no stale reason survives a dismissal.
     */
    override fun clearDialogs() {
        setSignInPromptDialogVisible(false, null)
        setEntitlementNeededDialogVisible(false)
    }

    /**
     * combine emits only after each of the three sources has produced a value, and then again on
     * every later change from any of them.
     */
    override fun getProductEntitlementState(
        model: EntitlementModel,
        types: List<EntitlementType>,
    ) = combine(
        entitlementRepository.tokenFlow,
        accountManager.signedInState,
        appConfigManager.selectedEntitlementDebugOption(),
    ) { entitlements, isLoggedIn, featureState ->
        val allowedEntitlements = entitlements?.run {
            // Tokens are appended in the order of types, and duplicates are kept. For example,
            // types [CONTENT, AD] with content ["c1"] and ads ["a1"] gives ["c1", "a1"]. Order
            // matters because productEntitlementStateFor picks the first matching token as the
            // decisive one. A null category adds nothing, and null tokens give a null list.
            buildList {
                types.forEach { type ->
                    with(entitlements) {
                        when (type) {
                            EntitlementType.AD -> ads?.let { addAll(it) }
                            EntitlementType.CONTENT -> content?.let { addAll(it) }
                            EntitlementType.WEB -> web?.let { addAll(it) }
                            EntitlementType.QUALITY -> quality?.let { addAll(it) }
                        }
                    }
                }
            }
        }

        // When the debug option is ENABLED, the product is granted no matter what the tokens or
        // login state are.
        productEntitlementStateFor(
            model = model,
            userEntitlements = allowedEntitlements,
            isLoggedIn = isLoggedIn,
            entitlementDebugEnabled = featureState == FeatureState.ENABLED,
        )
    }

    override fun handleClick(
        productEntitlementState: EntitlementState?,
        productId: String?,
        onDefaultClick: () -> Unit,
        onRedirectClick: (() -> Unit)?,
    ) {
        // The reason is non-null only when the state is SignedOut; any other state yields null
        // here.
        val signedOutReason = (productEntitlementState as? SignedOut)?.reason

        // A null state is not EntitlementGranted, so it goes down the denial path.
        when (productEntitlementState) {
            is EntitlementGranted -> {
                onDefaultClick()
                return
            }

            else -> {
                // If there's a redirect click, perform that
                onRedirectClick?.let {
                    // A supplied redirect takes priority over both dialogs, even when the state is
                    // SignedOut.
                    onRedirectClick()
                    return
                }

                // routesToSignIn, given supportsInAppPurchase, chooses between the sign-in prompt,
                // which carries the SignedOut reason, and the entitlement-needed dialog.
                if (productEntitlementState.routesToSignIn(supportsInAppPurchase)) {
                    setSignInPromptDialogVisible(true, signedOutReason!!)
                } else {
                    setEntitlementNeededDialogVisible(true)
                }
            }
        }
    }

    override fun setEntitlementNeededDialogVisible(visible: Boolean) {
        _entitlementNeededDialogVisible.value = visible
    }

    override fun setSignInPromptDialogVisible(
        visible: Boolean,
        signedOutReason: SignInRequiredReason?,
    ) {
        _signInPromptDialogVisible.value = visible
        _signedOutReason.value = signedOutReason
    }
}
