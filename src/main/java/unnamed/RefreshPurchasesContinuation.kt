package unnamed

import kotlinx.coroutines.CoroutineScope
import rbak.store.android.inapppurchase.ui.InAppPurchaseViewModel

/**
 * Any nonzero variant byte takes the reconnect path, not only 1. The reconnect runs before the
 * entitlement refresh.
 */
class RefreshPurchasesContinuation(
    private val model: InAppPurchaseViewModel,
    private val variant: Byte // 0: Simple, 1: Reconnect check
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Variant 0: Just refresh entitlements.
        // Variant 1: Reconnect (if needed) AND refresh entitlements.
        
        if (variant != 0.toByte()) {
            model.reconnectIfNeeded()
        }
        
        model.refreshPurchasesAndEntitlements()
    }
}
