/*
 * Adds a Compose local for the entitlement checker and helpers built on it. Entitlement ids are
 * matched against two constant ids, ignoring case, to tell sign-in, age-verification and paid
 * entitlements apart. The get extensions only choose default EntitlementType lists and then call
 * getProductEntitlementState. The composable overloads remember that Flow per checker and key and
 * collect it with a granted initial value. routesToSignIn turns a SignedOut state into a yes-or-no
 * sign-in decision.
 */
package rbak.dtv.foundation.android.interfaces

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import kotlinx.coroutines.flow.Flow
import rbak.dtv.foundation.android.models.shared.SignInRequiredReason
import unnamed.EntitlementGranted
import unnamed.EntitlementModel
import unnamed.EntitlementState
import unnamed.EntitlementType
import unnamed.SignedOut

// for the compose ui
val LocalEntitlementChecker: ProvidableCompositionLocal<EntitlementCheckerInterface> =
        staticCompositionLocalOf<EntitlementCheckerInterface> { error("No EntitlementChecker provided") }

// helper functions ======

const val SIGN_IN_PRODUCT_ENTITLEMENT = "active-user"
const val AGE_VERIFICATION_PRODUCT_ENTITLEMENT = "authenticated-mature-content-access"

/** Returns true for any entitlement other than the sign-in and the age-verification entitlement. */
fun String.isPaidEntitlement(): Boolean =
        !equals(SIGN_IN_PRODUCT_ENTITLEMENT, ignoreCase = true) &&
                !equals(AGE_VERIFICATION_PRODUCT_ENTITLEMENT, ignoreCase = true)

/**
 * With the default types this is getProductEntitlementState(model, listOf(CONTENT)), and callers
 * may pass other types.
 */
fun EntitlementCheckerInterface.getContentEntitlementState(
        model: EntitlementModel,
        types: List<EntitlementType> = listOf(EntitlementType.CONTENT)
): Flow<EntitlementState?> = getProductEntitlementState(model, types)

/**
 * The defaults are AD, CONTENT, WEB and QUALITY, so one flow covers all four kinds.
 */
fun EntitlementCheckerInterface.getEveryEntitlementState(
        model: EntitlementModel,
        types: List<EntitlementType> =
                listOf(
                        EntitlementType.AD,
                        EntitlementType.CONTENT,
                        EntitlementType.WEB,
                        EntitlementType.QUALITY
                )
): Flow<EntitlementState?> = getProductEntitlementState(model, types)

@Composable
fun EntitlementCheckerInterface.rememberContentEntitlementState(
        entitlements: List<String>
): androidx.compose.runtime.State<EntitlementState?> {
    // The flow is keyed on this checker and the list, so it is rebuilt only when either changes.
    // An equal new list reuses the flow.
    val model = remember(this, entitlements) { getContentEntitlementState(EntitlementModel(entitlements)) }
    // Until the flow emits, the state reads EntitlementGranted(null), so content first renders as
    // granted.
    return model.collectAsState(EntitlementGranted(null))
}

@Composable
fun EntitlementCheckerInterface.rememberContentEntitlementState(
    model: EntitlementModel
): androidx.compose.runtime.State<EntitlementState?> {
    // Same as the list overload, but the model itself is the remember key.
    val state = remember(this, model) { getContentEntitlementState(model) }
    return state.collectAsState(EntitlementGranted(null))
}

fun EntitlementModel.requiresAgeVerification(): Boolean {
    // A null list counts as empty, so the result is false.
    val list = entitlements.orEmpty()
    // exact entitlement id we defined previously
    val ageVerificationId = AGE_VERIFICATION_PRODUCT_ENTITLEMENT
    return list.any { it.equals(ageVerificationId, ignoreCase = true) }
}

/**
 * For example, ["active-user", "premium"] gives true because "premium" is paid, while
 * ["active-user"] alone gives false.
 */
fun EntitlementModel.requiresPurchase(): Boolean {
    val list = entitlements.orEmpty()

    return list.any { entitlement ->
        entitlement.isPaidEntitlement()
    }
}

fun EntitlementState?.routesToSignIn(supportsInAppPurchase: Boolean): Boolean {
    // Only SignedOut states can route. Null or any other state returns false here.
    val reason = (this as? SignedOut)?.reason ?: return false
    // With in-app purchase supported, a missing subscription does not route to sign-in
    val shouldBlockWithSubscriptionRequired =
        reason is SignInRequiredReason.SubscriptionRequired && supportsInAppPurchase

    // For example, SubscriptionRequired with in-app purchase returns false. Any other SignedOut
    // reason, or the same reason without in-app purchase, returns true.
    return !shouldBlockWithSubscriptionRequired
}
