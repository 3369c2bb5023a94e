package unnamed

import android.content.Context
import kotlinx.serialization.Serializable
import rbak.store.android.inapppurchase.R

/**
 * One subscription of the account, as the account API (`account/{v}/{ns}/users/{userId}`) lists it.
 * [externalConnectionType] names the store it was bought in ([GOOGLE_PLAY] for this app's store).
 */
@Serializable
data class Subscription(
    val id: String,
    val code: String,
    val externalConnectionType: String?,
    val state: PurchaseState,
    val autoRenew: Boolean,
    val activatedAt: String?,
    val expiresAt: String?,
    val inGracePeriod: Boolean,
    val externalId: String?,
    val userId: String? = null,
    val isOngoing: Boolean = false,
) {
    val isActive: Boolean
        get() = state == PurchaseState.Active

    /** When it renews or ends, or that it was canceled; null when the account API gave no date. */
    fun text(context: Context): String? = when {
        state == PurchaseState.Canceled -> context.getString(R.string.subscription_canceled)
        autoRenew -> expiresAt?.let { context.formatDateString(it, R.string.subscription_renews) }
        else -> expiresAt?.let { context.formatDateString(it, R.string.subscription_expires) }
    }

    companion object {
        const val GOOGLE_PLAY = "google_play"
    }
}

/** What a product shows of the account's subscription to it. */
typealias PurchaseInfo = Subscription
