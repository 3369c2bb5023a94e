package unnamed

import kotlinx.serialization.Serializable

/**
 * The destinations of the store's navigation graph.
 */
@Serializable
sealed interface Screen {
    /** The store graph itself. */
    @Serializable
    data object InAppPurchase : Screen

    /** The offers and the account's subscriptions. */
    @Serializable
    data object ProductList : Screen

    /** The plans a TV user can switch to. */
    @Serializable
    data object TVMorePlans : Screen
}
