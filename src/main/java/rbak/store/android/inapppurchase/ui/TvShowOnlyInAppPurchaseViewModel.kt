/*
 * Joins the billing manager's offers and cached account with the login flag into a
 * SubscriptionsState flow for a TV screen, and lets callers reconnect the billing manager.
 */
package rbak.store.android.inapppurchase.ui

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import unnamed.AccountManager
import rbak.dtv.foundation.android.base.BaseViewModel
import unnamed.BillingPurchaseManager
import unnamed.OngoingSubscriptionUIModel
import unnamed.SubscriptionsData
import unnamed.SubscriptionsError
import unnamed.SubscriptionsLoading
import unnamed.SubscriptionsState

class TvShowOnlyInAppPurchaseViewModel @Inject constructor(
    private val inAppPurchaseManager: BillingPurchaseManager,
    accountManager: AccountManager,
) : BaseViewModel() {
    /**
     * The account's ongoing subscriptions, named after their offers, while someone is signed in.
     */
    val state: StateFlow<SubscriptionsState>
        = inAppPurchaseManager.stateFlow
            .combine(accountManager.isLoggedIn) { (offers, cache), isLoggedIn ->
                val ongoing = cache?.account?.subscriptions.orEmpty().filter { it.isOngoing }
                // Each ongoing subscription takes the name of the offer whose productId equals its
                // code, or else the code itself, so a subscription coded "x" with no such offer
                // shows as "x". A null cache gives an empty list. The cast widens the type so that
                // catch can emit SubscriptionsError and stateIn can start from
                // SubscriptionsLoading.
                SubscriptionsData(isLoggedIn, ongoing.map { subscription ->
                    OngoingSubscriptionUIModel(offers.firstOrNull { it.productId == subscription.code }?.name ?: subscription.code, subscription)
                }) as SubscriptionsState
            }
            .catch { emit(SubscriptionsError) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), SubscriptionsLoading)

    suspend fun refreshPurchasesAndEntitlements() {
        // Suspends until the manager's reconnect and query returns.
        inAppPurchaseManager.reconnectAndQuery()
    }
}
