package unnamed

public data class InAppPurchaseConfigModel(
    val inAppPurchaseSupportLevel: EventType, val baseUrl: String,
    val accountApiVersion: String,
    val offerApiVersion: String,
    val namespace: String
)
