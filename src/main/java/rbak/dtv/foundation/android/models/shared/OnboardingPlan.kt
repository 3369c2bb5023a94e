package rbak.dtv.foundation.android.models.shared

import unnamed.PurchasedProduct
import kotlinx.collections.immutable.ImmutableList

/**
 * One purchase option of the subscription upsell: display copy
 * ([toggleLabel], [price], [priceUnit], [benefits]) and the optional
 * [PurchasedProduct] behind it.
 */
data class OnboardingPlan(
    val name: String,
    val toggleLabel: String,
    val price: String,
    val priceUnit: String,
    val leadIn: String?,
    val benefits: ImmutableList<String>,
    val purchasable: PurchasedProduct?,
)
