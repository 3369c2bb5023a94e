package unnamed

/**
 * The categories of a user's entitlements (the lists of the entitlements response) that an
 * entitlement check looks at.
 */
enum class EntitlementType {
    AD,
    CONTENT,
    WEB,
    QUALITY,
}
