package unnamed

/**
 * Generated equality covers the subscription and both flags.
 */
data class TvMorePlanItemUiModel(
    val subscription: MobilePurchasedProduct,
    val isCurrentPlan: Boolean,
    val isUpgradeTarget: Boolean,
)

/** A plan of the TV "more plans" list. */
typealias MorePlanItem = TvMorePlanItemUiModel
