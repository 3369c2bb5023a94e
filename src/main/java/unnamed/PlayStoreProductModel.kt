package unnamed

import com.android.billingclient.api.ProductDetails

/**
 * Data class, so equality compares every field, including productDetails.
 */
data class PlayStoreProductModel(
    val androidProductId: String,
    val androidBasePlanId: String,
    val price: String,
    val priceUnit: String,
    val offerToken: String,
    val productDetails: ProductDetails,
    val billingPeriod: String
)

/** The Play plan of an offer: its product, base plan, formatted price and offer token. */
typealias OfferDetails = PlayStoreProductModel
