package unnamed

import android.content.Context
import rbak.store.android.inapppurchase.R

/**
 * A store offer as the screens show it: the offer itself, its Play plan ([offer], null when Play
 * has no matching plan), the Play purchase of it ([purchase]) and the account's subscription to it
 * ([purchaseInfo]).
 */
data class MobilePurchasedProduct(
    val id: String,
    val features: List<String>,
    val type: PlanType,
    val tier: String?,
    val tags: List<String>,
    val productId: String,
    val name: String,
    val offer: OfferDetails? = null,
    val territory: String?,
    val description: String? = null,
    val upgradeablePlanCodes: List<String> = emptyList(),
    val planIds: List<String> = emptyList(),
    val purchase: PlayStorePurchaseModel? = null,
    val purchaseInfo: PurchaseInfo? = null,
) {
    val title: String get() = name
    val displayName: String get() = name
    val planCode: String? get() = tier
    val playStoreProduct: OfferDetails? get() = offer

    val benefits: List<String> get() = features
    val planBenefits: List<String> get() = features
    val benefitsHeader: String? get() = description
    val benefitDetails: String? get() = description
    val benefitNotes: String? get() = description
    val planBenefitsDescription: String? get() = description

    /** The purchase it belongs to in a [Fulfilling] or [CollectiveIdListSuccess] state. */
    val collectiveId: String get() = productId
    val mobileProductIds: List<String> get() = planIds

    val isSubscribed: Boolean get() = purchaseInfo != null || purchase != null
    val status: PurchaseStatus
        get() = if (purchaseInfo?.state == PurchaseState.Active || purchase != null) PurchaseStatus.Active else PurchaseStatus.Inactive
    val purchaseId: String? get() = purchase?.purchaseToken
    val upgradePath: String? get() = upgradeablePlanCodes.firstOrNull()
    val upgradableIds: List<String> get() = upgradeablePlanCodes

    /** Bought in Play, but the account does not list it yet. */
    val processing: Boolean get() = purchase != null && purchaseInfo == null
    val isHighlighted: Boolean get() = processing
    val isCurrent: Boolean get() = purchaseInfo?.isOngoing == true
    val isCancelled: Boolean get() = purchaseInfo?.state == PurchaseState.Canceled
    val isAutoRenewing: Boolean get() = purchaseInfo?.autoRenew == true
    val inGracePeriod: Boolean get() = purchaseInfo?.inGracePeriod == true

    /** Play sells a plan of it on this device. */
    val isAvailable: Boolean get() = offer != null
    /** Subscribed in another store than this app's. */
    val isOnOtherPlatform: Boolean
        get() = purchaseInfo != null && purchaseInfo.externalConnectionType != Subscription.GOOGLE_PLAY
    /** Subscribed in Play under another Play account than the device's. */
    val isSwitchable: Boolean
        get() = purchaseInfo?.externalConnectionType == Subscription.GOOGLE_PLAY && purchase == null

    fun statusText(context: Context): String? = when {
        processing -> context.getString(R.string.subscription_processing_title)
        isCancelled -> purchaseInfo?.expiresAt?.let { context.formatDateString(it, R.string.subscription_expires) }
            ?: context.getString(R.string.subscription_canceled)
        else -> renewalText(context)
    }

    fun renewalText(context: Context): String? =
        purchaseInfo?.takeIf { it.autoRenew }?.expiresAt?.let { context.formatDateString(it, R.string.subscription_renews) }

    fun purchaseDateText(context: Context): String? =
        purchaseInfo?.activatedAt?.let { context.formatDateString(it, R.string.subscription_expires_detail) }
}

typealias PurchaseOffer = MobilePurchasedProduct

typealias PurchasedProduct = MobilePurchasedProduct

typealias StoreProduct = MobilePurchasedProduct

/** The products the account holds. */
fun List<MobilePurchasedProduct>.purchased(): List<MobilePurchasedProduct> = filter { it.isSubscribed }

/** The products that can be bought on this device. */
fun List<MobilePurchasedProduct>.available(): List<MobilePurchasedProduct> = filter { !it.isSubscribed && it.isAvailable }
