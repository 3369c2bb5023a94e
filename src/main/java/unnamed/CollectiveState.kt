package unnamed

/**
 * The state of a purchase the user started: idle, being fulfilled by the store ([Fulfilling]),
 * done ([CollectiveIdListSuccess]) or failed ([PurchaseFailed]).
 */
abstract class CollectiveState {
    /** No purchase is running. */
    object Idle : CollectiveState() {
        override fun toString(): String = "Idle"
    }

    /** True while the store fulfils a purchase, which the screens cover with a spinner. */
    fun isVisible(): Boolean = this is Fulfilling
}

typealias ProductPurchaseState = CollectiveState

typealias PurchaseCompleted = CollectiveIdListSuccess
