/*
 * Describes the dynamic product data decoded from snake_case JSON keys. The file-level
 * UseSerializers routes every ZonedDateTime property through ZonedDateTimeSerializer without a
 * per-field annotation.
 */
@file:UseSerializers(ZonedDateTimeSerializer::class)

package unnamed

import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

/**
 * id and links have no default, so both keys must be present, although links may be null. Several
 * nullable fields default to a non-null value: an absent favorite_permission becomes UNKNOWN and
 * an absent playable becomes false, while an explicit JSON null gives null.
 */
@Serializable
data class ProductDynamicResponse(
    val id: String,
    val links: List<LinkModel>?,
    val badges: List<Location> = emptyList(),
    @SerialName("header_badges") val headerBadges: List<Location> = emptyList(),
    @SerialName("external_links") val externalLinks: List<ExternalLinkModel>? = emptyList(),
    val message: String? = null,
    @SerialName("message_image") val messageImage: ImageEndpoint? = null,
    @SerialName("start_time") val startTime: ZonedDateTime? = null,
    @SerialName("end_time") val endTime: ZonedDateTime? = null,
    @SerialName("show_time") val showTime: Boolean? = null,
    @SerialName("display_countdown") val displayCountdown: Boolean? = null,
    val playable: Boolean? = false,
    @SerialName("cue_tag") val cueTagActive: BooleanFlag? = null,
    @SerialName("player") val playerActive: BooleanFlag? = null,
    @SerialName("multi_cam_angle") val multiCamAngleActive: BooleanFlag? = null,
    @SerialName("ease_live") val easeLive: EaseLiveInfo? = null,
    @SerialName("refresh_rate") val refreshRate: Long? = null,
    @SerialName("default_live_program") val defaultLiveProgram: String? = null,
    @SerialName("favorite_permission") val favoritePermission: Permission? = Permission.UNKNOWN,
    @SerialName("bookmark_permission") val bookmarkPermission: Permission? = Permission.UNKNOWN
) {
    /**
     * Returns a copy with only links replaced and leaves this instance unchanged.
     */
    fun withLinks(links: List<LinkModel>) = copy(links = links)
}
