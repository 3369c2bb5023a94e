package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A badge the API sets on a product (live, status, maturity rating, a talent's country...).
 * [type] is its kind key, [value] the text it shows and [displayType] how it is drawn.
 */
@Serializable
data class Location(
    val type: String? = null,
    val value: String? = null,
    @SerialName("display") val displayType: BadgeContentType = BadgeContentType.UNKNOWN,
    val showTime: Boolean? = null,
    @SerialName("fallback_text") val extra: String? = null,
    @SerialName("flag") val flagUrl: String? = null,
)
