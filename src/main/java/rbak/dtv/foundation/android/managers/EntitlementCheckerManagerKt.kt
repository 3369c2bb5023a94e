@file:JvmName("EntitlementCheckerManagerKt")

package rbak.dtv.foundation.android.managers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.interfaces.EntitlementCheckerInterface
import rbak.dtv.foundation.android.interfaces.isPaidEntitlement
import rbak.dtv.foundation.android.interfaces.requiresAgeVerification
import rbak.dtv.foundation.android.interfaces.requiresPurchase
import rbak.dtv.foundation.android.models.shared.SignInRequiredReason

import unnamed.EntitlementDenied
import unnamed.EntitlementGranted
import unnamed.EntitlementRepository
import unnamed.EntitlementState
import unnamed.AccountManager
import unnamed.EntitlementModel
import unnamed.SignedOut

/**
 * Debug mode overrides everything. A product with no entitlement ids is always granted with a null
 * entitlement.
 */
internal fun productEntitlementStateFor(
    model: EntitlementModel,
    userEntitlements: List<String>?,
    isLoggedIn: Boolean,
    entitlementDebugEnabled: Boolean,
) : EntitlementState {
    val constrainedByAge = model.requiresAgeVerification()
    val requiresPurchase = model.requiresPurchase()
    // When a purchase is required, only paid ids count. For example, ids [paid, free] leave only
    // [paid].
    val relevantEntitlementIds = model.entitlements.orEmpty().filter { id ->
        !requiresPurchase || id.isPaidEntitlement()
    }
    // This is the first user entitlement, in list order, whose id is relevant.
    val decisiveEntitlement = userEntitlements?.firstOrNull {
        relevantEntitlementIds.contains(it)
    }

    // Branch order sets precedence: age restriction, then purchase, then plain sign-in. A
    // signed-in user is granted only when a matching entitlement exists; otherwise access is
    // denied.
    return when {
        // If the debug flag is enabled, return an empty entitlement
        entitlementDebugEnabled -> EntitlementGranted(null)

        // Entitlements are required
        !model.entitlements.isNullOrEmpty() -> when {

            // No user and age restrictions, sign-in with restrictions
            !isLoggedIn && constrainedByAge -> SignedOut(SignInRequiredReason.ContentRestrictions())

            // No user and purchase required, sign-in with subscription
            !isLoggedIn && requiresPurchase -> SignedOut(SignInRequiredReason.SubscriptionRequired())

            // No user, but entitlement is required, sign-in
            !isLoggedIn -> SignedOut(SignInRequiredReason.NeedSignIn())

            // User with a matching entitlement, grant it
            !userEntitlements.isNullOrEmpty() && (!constrainedByAge || decisiveEntitlement != null) -> decisiveEntitlement?.let { EntitlementGranted(it) } ?: EntitlementDenied

            // No matching entitlement, deny access
            else -> EntitlementDenied
        }

        // If no entitlements are required, return an empty entitlement
        else -> EntitlementGranted(null)
    }
}

/**
 * The remember call is keyed only on supportsInAppPurchase. Passing new repository, account or
 * config instances does not rebuild the manager.
 */
@Composable
public fun rememberEntitlementChecker(
    entitlementRepository: EntitlementRepository,
    accountManager: AccountManager,
    appConfigManager: AppConfigInterface,
    supportsInAppPurchase: Boolean,
): EntitlementCheckerInterface = remember(supportsInAppPurchase) {
    EntitlementCheckerManager(entitlementRepository, accountManager, appConfigManager, supportsInAppPurchase)
}
