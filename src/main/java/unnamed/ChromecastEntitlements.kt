package unnamed

import kotlinx.serialization.Serializable

/** The user's entitlements as the app's API answers them. */
typealias Entitlements = EntitlementsResponseModel

/** One entitlement as the cast receiver takes it. */
@Serializable
data class ChromecastEntitlementItem(val key: String, val value: String)

/** The entitlements handed to the cast receiver in its init payload, by kind. */
@Serializable
data class ChromecastEntitlementsModel(
    val ad: List<ChromecastEntitlementItem>,
    val quality: List<ChromecastEntitlementItem>,
    val content: List<ChromecastEntitlementItem>,
    val web: List<ChromecastEntitlementItem>,
)
