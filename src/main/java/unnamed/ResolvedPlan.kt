package unnamed

import com.android.billingclient.api.ProductDetails

/**
 * A plan of an offer matched to Play: the features it lists, its type, and Play's product and
 * subscription offer for it.
 */
data class ResolvedPlan(
    val features: List<String>,
    val type: PlanType,
    val productDetails: ProductDetails,
    val offerDetails: ProductDetails.SubscriptionOfferDetails,
)
