package unnamed

import kotlinx.serialization.Serializable

/** The offers API's answer: the offers of a territory. */
@Serializable
data class OffersResponse(
    val plans: List<PlayStoreProductOffer>? = null,
)
