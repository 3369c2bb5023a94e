package unnamed

/** A purchase that did not go through, with its [reason]. */
data class PurchaseFailed(val reason: PurchaseFailureReason) : CollectiveState()

typealias FailedState = PurchaseFailed
