package unnamed

import kotlinx.serialization.Serializable

/**
 * One Play plan of an offer: the Play product and base plan it is sold under, its [type] and, for
 * a plan that does not list the offer's features, its own [feature].
 */
@Serializable
data class ExternalProductReference(
    val androidProductId: String? = null,
    val basePlanId: String? = null,
    val type: PlanType = PlanType.Unknown,
    val feature: String = "",
)
