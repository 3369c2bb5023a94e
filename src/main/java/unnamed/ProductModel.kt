/*
 * Models one product as decoded from JSON with kotlinx.serialization; the file-level annotation
 * makes every ZonedDateTime property (startTime, endTime) use ZonedDateTimeSerializer. A base
 * model is decoded first, and withDynamicData then returns a copy with the fields from a
 * ProductDynamicResponse merged in. findPlayItem reads only that merged dynamicData, so it returns
 * null on a model that never received one.
 */
@file:UseSerializers(ZonedDateTimeSerializer::class)

package unnamed

import kotlinx.serialization.SerialName
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

@Serializable
data class ProductModel(
    val id: String = "",
    val title: String = "",
    val subheading: String? = "",
    @SerialName("short_description") val shortDescription: String? = "",
    @SerialName("content_type") val contentType: ClipType = ClipType.CLIP,
    @SerialName("header_type") val headerType: HeaderType = HeaderType.HEADER,
    @SerialName("content_name") val contentName: String? = "",
    @SerialName("show_name") val showName: String? = null,
    @SerialName("share_url") val shareUrl: String? = null,
    @SerialName("uri_slug") val uriSlug: String? = null,
    @SerialName("formatted_duration") val formattedDuration: String? = null,
    val duration: Long? = null,
    val year: Int? = null,
    val tags: List<String>? = null,
    val discipline: String? = null,
    @SerialName("media_resources") val resources: PlayableRef? = null,
    val image: String? = null,
    val collections: List<String>? = emptyList(),
    @SerialName("type") val productType: String? = "",
    @SerialName("long_description") val longDescription: String? = "",
    @SerialName("hide_corner_bug") val hideCornerBug: Boolean = false,

    // Dynamic data
    val dynamicData: ProductDynamicResponse? = null,

    // Attributes
    val badges: List<Location> = emptyList(),
    @SerialName("header_badges") val headerBadges: List<Location>? = emptyList(),
    val links: List<LinkModel>? = emptyList(),
    @SerialName("social_links") val socialLinks: List<ExternalLinkModel>? = emptyList(),
    @SerialName("external_links") val externalLinks: List<ExternalLinkModel>? = emptyList(),
    val playable: Boolean? = false,
    val message: String? = null,
    @SerialName("message_image") val messageImage: ImageEndpoint? = null,
    @SerialName("start_time") val startTime: ZonedDateTime? = null,
    @SerialName("end_time") val endTime: ZonedDateTime? = null,
    @SerialName("show_time") val showTime: Boolean? = false,
    @SerialName("next_playlist") val nextPlaylist: String? = null,
    @SerialName("episode_number") val episode: Int? = null,
    @SerialName("season_number") val season: Int? = null,
    val label: String? = null,
    @SerialName("content_entitlements") val contentEntitlements: List<String> = emptyList(),
    @SerialName("schedule_dates_state") val scheduleDateState: ScheduleDateState = ScheduleDateState.VISIBLE,
    @SerialName("favorite_permission") val favoritePermission: Permission? = Permission.UNKNOWN,
    @SerialName("bookmark_permission") val bookmarkPermission: Permission? = Permission.UNKNOWN,
    @SerialName("refresh_rate") val refreshRate: Long? = 0,
    val bookmark: Bookmark? = null,

    @SerialName("upnext") val upNextPath: String? = null,
    @SerialName("detail_page_id") val detailsPageId: String? = null,
    @SerialName("maturity_data") val maturityData: MaturityData? = null,
    @SerialName("nav_url") val navUrl: String? = null,
    @SerialName("nav_url_type") val navUrlType: String? = null,
    @SerialName("open_new_tab") val openNewTab: Boolean? = null,
    @SerialName("show_progress_bar") val showProgressBar: Boolean? = null,
    val location: Location? = null) {
    // Computed at construction from contentType, so the copies made by withDynamicData recompute
    // it.
    val isShowOrEvent = contentType == ClipType.SHOW || contentType == ClipType.EVENT

    /** The links of the product's items (its play link first), by which its page finds the collection it belongs to. */
    val itemReference: List<LinkModel>? get() = links

    // Searches the links of dynamicData, not the model's own links, and returns the first one
    // whose kind is PLAY. It returns null when dynamicData is absent or no link matches.
    fun findPlayItem(): LinkModel? {
        return dynamicData?.links?.find { it.kind == ActionType.PLAY }
    }

    // The response overwrites each listed field even when its value is null or empty. All other
    // fields, including socialLinks, are kept from this model. headerBadges is the one exception:
    // current [A] with response [] stays [A], and response [B] gives [B].
    fun withDynamicData(response: ProductDynamicResponse): ProductModel {
        return copy(
            dynamicData = response,
            badges = response.badges,
            headerBadges =
                if (response.headerBadges.isEmpty()) {
                    // A null current list becomes an empty one, so the merged headerBadges is
                    // never null.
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

    // Hashes only id, while equals stays the generated comparison of all constructor properties.
    // Equal models therefore share a hash, and models with the same id but different dynamic data
    // land in the same bucket yet are still unequal.
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
