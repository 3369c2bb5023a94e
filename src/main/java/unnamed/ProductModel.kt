package unnamed

import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

@Serializable
data class ProductModel(
    val id: String = "",
    val title: String = "",
    val subheading: String? = "",
    val shortDescription: String? = "",
    val contentType: ClipType = ClipType.CLIP,
    val headerType: HeaderType = HeaderType.HEADER,
    val contentName: String? = "",
    val showName: String? = null,
    val shareUrl: String? = null,
    val uriSlug: String? = null,
    val formattedDuration: String? = null,
    val duration: Long? = null,
    val year: Int? = null,
    val tags: List<String>? = null,
    val discipline: String? = null,
    val resources: PlayableRef? = null,
    val image: String? = null,
    val collections: List<String>? = emptyList(),
    val productType: String? = "",
    val longDescription: String? = "",
    val hideCornerBug: Boolean = false,

    // Dynamic data
    val dynamicData: ProductDynamicResponse? = null,

    // Attributes
    val badges: List<LinkModel> = emptyList(),
    val headerBadges: List<LinkModel>? = emptyList(),
    val links: List<LinkModel>? = emptyList(),
    val socialLinks: List<LinkModel>? = emptyList(),
    val externalLinks: List<LinkModel>? = emptyList(),
    val playable: Boolean? = false,
    val message: String? = null,
    val messageImage: ImageEndpoint? = null,
    val startTime: ZonedDateTime? = null,
    val endTime: ZonedDateTime? = null,
    val showTime: Boolean? = false,
    val nextPlaylist: String? = null,
    val episode: Int? = null,
    val season: Int? = null,
    val label: String? = null,
    val contentEntitlements: List<String> = emptyList(),
    val scheduleDateState: ScheduleDateState = ScheduleDateState.VISIBLE,
    val favoritePermission: Permission? = Permission.UNKNOWN,
    val bookmarkPermission: Permission? = Permission.UNKNOWN,
    val refreshRate: Long? = 0,
    val bookmark: Bookmark? = null,

    val upNextPath: String? = null,
    val detailsPageId: String? = null,
    val maturityData: MaturityData? = null,
    val navUrl: String? = null,
    val navUrlType: String? = null,
    val openNewTab: Boolean? = null,
    val showProgressBar: Boolean? = null,
    val location: Location? = null,
) {
    val isShowOrEvent = contentType == ClipType.SHOW || contentType == ClipType.EVENT

    // Searches only the dynamic links, so this is null until withDynamicData has been applied.
    fun findPlayItem(): LinkModel? {
        return dynamicData?.links?.find { it.kind == ActionType.PLAY }
    }

    // Returns a copy in which the response replaces every listed field, even with empty or null
    // values; header badges are the only field that falls back to the existing value. Fields not
    // listed, such as socialLinks, are kept.
    fun withDynamicData(response: ProductDynamicResponse): ProductModel {
        return copy(
            dynamicData = response,
            badges = response.badges,
            headerBadges =
                if (response.headerBadges.isEmpty()) {
                    // An empty response list keeps the current header badges, and a null current
                    // value becomes an empty list.
                    headerBadges ?: emptyList()
                } else {
                    response.headerBadges
                },
            links = response.links,
            externalLinks = response.externalLinks,
            playable = response.playable,
            message = response.message,
            messageImage = response.messageImage,
            startTime = response.startTime,
            endTime = response.endTime,
            showTime = response.showTime,
            favoritePermission = response.favoritePermission,
            bookmarkPermission = response.bookmarkPermission,
            refreshRate = response.refreshRate,
        )
    }

    // Hashes by id alone. Equal models always share an id, so this agrees with the generated
    // equals. Models that differ only in other fields get the same hash.
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
