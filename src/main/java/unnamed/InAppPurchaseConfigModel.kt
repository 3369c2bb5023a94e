package unnamed

public data class InAppPurchaseConfigModel(
    val inAppPurchaseSupportLevel: InAppPurchaseSupportLevel, val baseUrl: String,
    val accountApiVersion: String,
    val offerApiVersion: String,
    val namespace: String
) {
    /** Offers are shown and sold only where purchases are supported. */
    val showOffers: Boolean
        get() = inAppPurchaseSupportLevel == InAppPurchaseSupportLevel.Purchase
}
