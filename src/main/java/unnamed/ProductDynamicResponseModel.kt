package unnamed

import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

/**
 * A payload without the links key fails to decode because it has no default, while every other
 * missing field takes its default: playable becomes false and both permissions become UNKNOWN.
 */
@Serializable
data class ProductDynamicResponseModel(
    val id: String,
    val links: List<Link>?,
    val badges: List<Badge> = emptyList(),
    val headerBadges: List<Badge> = emptyList(),
    val externalLinks: List<ExternalLink>? = emptyList(),
    val message: String? = null,
    val messageImage: ImageEndpoint? = null,
    val startTime: ZonedDateTime? = null,
    val endTime: ZonedDateTime? = null,
    val showTime: Boolean? = null,
    val displayCountdown: Boolean? = null,
    val playable: Boolean? = false,
    val cueTagActive: BooleanFlag? = null,
    val playerActive: BooleanFlag? = null,
    val multiCamAngleActive: BooleanFlag? = null,
    val easeLive: EaseLiveInfo? = null,
    val refreshRate: Long? = null,
    val defaultLiveProgram: String? = null,
    val favoritePermission: Permission? = Permission.UNKNOWN,
    val bookmarkPermission: Permission? = Permission.UNKNOWN
) {
    fun withLinks(links: List<Link>) = copy(links = links)
}
