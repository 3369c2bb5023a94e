package unnamed

/**
 * The entitlement ids a piece of content requires (a product's content entitlements), as the
 * entitlement checker reads them.
 */
typealias EntitlementList = List<String>

/** The entitlement list of [entitlements]. */
fun EntitlementList(entitlements: List<String>): EntitlementList = entitlements
