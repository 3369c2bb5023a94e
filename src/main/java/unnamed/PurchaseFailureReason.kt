package unnamed

/**
 * Why a purchase did not go through.
 */
enum class PurchaseFailureReason {
    /** Billing is not connected (no store on the device, or not signed in to it). */
    BILLING_UNAVAILABLE,

    /** The account and its subscriptions could not be synced with the backend. */
    SYNC_FAILED,

    /** The account already has an active subscription. */
    ALREADY_SUBSCRIBED,

    /** The store has no purchasable plan for the offer. */
    PRODUCT_UNAVAILABLE,

    /** The store refused the purchase. */
    BLOCKED_BY_STORE,

    /** The store reported an error. */
    STORE_ERROR,
}

typealias StoreErrorCode = PurchaseFailureReason
