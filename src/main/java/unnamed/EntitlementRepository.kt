package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * The signed-in user's entitlements (entitlements API): which ad tiers, content packages, web
 * features and qualities they may use.
 */
interface EntitlementRepository {
    /** The current entitlements; null while nobody is signed in or before they load. */
    val tokenFlow: StateFlow<EntitlementsResponseModel?>

    /** Fetches the signed-in user's entitlements; null when nobody is signed in. */
    suspend fun fetchEntitlements(): EntitlementsResponseModel?
}
