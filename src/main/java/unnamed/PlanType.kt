package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The kind of a plan in an offer. A subscription lists the offer's features; an add-on names its
 * own single feature.
 */
@Serializable
enum class PlanType(val usesOfferFeatures: Boolean) {
    @SerialName("subscription") Subscription(true),
    @SerialName("add_on") AddOn(false),
    @SerialName("unknown") Unknown(true);

    fun isSubscription(): Boolean = this == Subscription
}
