package unnamed

/**
 * Whether the user may open a product, as the entitlement check decides it: granted, denied, or
 * [SignedOut] with the reason signing in would help.
 */
sealed class EntitlementState

/** Access granted; [entitlement] is the user's entitlement that grants it, null when none is needed. */
data class EntitlementGranted(val entitlement: String?) : EntitlementState()

/** Signed in, but without an entitlement that grants access. */
data object EntitlementDenied : EntitlementState()

// The states under the other names the screens test them by.
typealias EntitledState = EntitlementGranted
typealias Entitled = EntitlementGranted
typealias NotEntitledState = EntitlementDenied
typealias SubscriptionNeeded = EntitlementDenied
