/*
 * Exposes the billing manager's purchase support level as a flow.
 */
package rbak.store.android.inapppurchase.ui

import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import rbak.dtv.foundation.android.base.BaseViewModel
import unnamed.BillingPurchaseManager

class TvProductListHostViewModel @Inject constructor(
    private val inAppPurchaseManager: BillingPurchaseManager,
) : BaseViewModel() {
    /**
     * Each read builds a new flow that drops null states and null levels.
     */
    val inAppPurchaseSupportLevel
        get() = inAppPurchaseManager.stateHolder.map { it?.inAppPurchaseSupportLevel }.filterNotNull()
}
