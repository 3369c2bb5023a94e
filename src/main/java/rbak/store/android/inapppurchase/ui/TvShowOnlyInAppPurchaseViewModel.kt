package rbak.store.android.inapppurchase.ui

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import unnamed.AccountManager
import unnamed.BaseViewModel
import unnamed.BillingPurchaseManager
import unnamed.InitialState

class TvShowOnlyInAppPurchaseViewModel @Inject constructor(
    private val inAppPurchaseManager: BillingPurchaseManager,
    accountManager: AccountManager,
) : BaseViewModel() {
    val state: StateFlow<*>
        = inAppPurchaseManager.productQueryConfig
            .combine(accountManager.accountState) { productConfig, accountState ->
                Triple(productConfig, accountState?.accountId, accountState?.isProfileSelected)
            }
            .catch { }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), InitialState)

    suspend fun refreshPurchasesAndEntitlements() {
        inAppPurchaseManager.reconnectAndQuery()
    }
}
