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
) {
    /** The collection's title: its [label], or "" without one. */
    val title: String get() = label.orEmpty()

    /** The collection's list type ([ItemTypeTitle]). */
    val format: String? get() = listType

    /** Whether this collection is one of a show's seasons (a show page's season rail). */
    val isLive: Boolean get() = isSeason == true

    /** Whether this collection's cards play at once (an event page's timeline). */
    val isPlayable: Boolean get() = listType == ItemTypeTitle.PLAYABLE

    /**
     * This collection as a rail of its cards; [isTwoByThreeEnabled] is the brand's portrait-card
     * setting, which the cards of a collection rail follow on their own.
     */
    fun toRail(@Suppress("UNUSED_PARAMETER") isTwoByThreeEnabled: Boolean): Rail =
        Rail(id = id, title = title, content = CollectionContent(this))

    companion object {
        /** A show's live collections in the order of their first programme's start. */
        val showComparator: Comparator<CollectionModel> = compareBy { it.items?.firstOrNull()?.startTime }

        /** An event's playable collections in the order of their first card's start. */
        val eventComparator: Comparator<CollectionModel> = compareBy { it.items?.firstOrNull()?.startTime }
    }
}
