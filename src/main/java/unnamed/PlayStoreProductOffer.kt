package unnamed

import kotlinx.serialization.Serializable

/**
 * An offer of the store as the offers API (`offers/{v}/{ns}/{countryCode}`) returns it: a named tier
 * with its features and the Play plans ([ids]) it is sold under in the [territory].
 */
@Serializable
data class PlayStoreProductOffer(
    val id: String,
    val name: String,
    val productId: String,
    val tier: String? = null,
    val tags: List<String> = emptyList(),
    val description: String? = null,
    val features: List<String> = emptyList(),
    val defaultFeatures: List<String> = emptyList(),
    val upgradeableTiers: List<String> = emptyList(),
    val territory: String? = null,
    val ids: List<ExternalProductReference> = emptyList(),
) {
    override fun toString(): String =
        "PlayStoreProductOfferModel(id=$id, name=$name, productId=$productId, tier=$tier, ids=$ids)"
}
