package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Where the EaseLive overlay of a live product is found, and whether it is on.
 */
@Serializable
data class EaseLiveInfo(
    @SerialName("channel_id") val channelId: String? = null,
    @SerialName("event_id") val eventId: String? = null,
    val region: String? = null,
    val enabled: Boolean? = null,
)
