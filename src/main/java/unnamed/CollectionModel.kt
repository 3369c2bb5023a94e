package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A collection of the content API (a rail, a page, a season, search or guide results): its
 * title, paging [meta] and the product cards it holds in [items]. Onboarding collections also
 * carry their upsell text in [onboarding].
 */
@Serializable
data class CollectionModel(
    val id: String,
    val label: String? = null,
    val shortLabel: String? = null,
    val meta: MetaModel? = null,
    @SerialName("list_type") val listType: String? = null,
    val type: CollectionType = CollectionType.UNKNOWN,
    @SerialName("onboarding_type") val onboardingType: String? = null,
    @SerialName("onboarding_data") val onboarding: OnboardingDataModel? = null,
    val category: String? = null,
    @SerialName("cards") val items: List<ProductModel>? = null,
    val isSeason: Boolean? = null,
    val isYear: Boolean? = null,
)
