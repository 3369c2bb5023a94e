package rbak.dtv.foundation.android.interfaces

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import rbak.dtv.foundation.android.models.shared.SignInRequiredReason
import unnamed.EntitlementModel
import unnamed.EntitlementState
import unnamed.EntitlementType

interface EntitlementCheckerInterface {
    val signInPromptDialogVisible: StateFlow<Boolean>

    val signedOutReason: StateFlow<SignInRequiredReason?>
    /**
     * Unlike the other dialog flags, this StateFlow is nullable, so callers must handle an
     * implementation that exposes none.
     */
    val entitlementNeededDialogVisible: StateFlow<Boolean>?

    fun setEntitlementNeededDialogVisible(visible: Boolean)

    fun setSignInPromptDialogVisible(
        visible: Boolean,
        signedOutReason: SignInRequiredReason?
    )

    fun getProductEntitlementState(
        model: EntitlementModel,
        types: List<EntitlementType>
    ): Flow<EntitlementState?>

    /**
     * productId and onRedirectClick default to null, so callers that need only the default click
     * can omit them.
     */
    fun handleClick(
        productEntitlementState: EntitlementState?,
        productId: String? = null,
        onDefaultClick: () -> Unit,
        onRedirectClick: (() -> Unit)? = null
    )

    fun clearDialogs()

    /**
     * Whether this checker's entitlement results meet the EITR rules, so that an entitled user may
     * also reach a playable live event's info action. False unless an implementation says so.
     */
    val isEitrCompliant: Boolean get() = false
}
