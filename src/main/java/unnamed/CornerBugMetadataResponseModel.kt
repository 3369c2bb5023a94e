package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When a channel's corner bug (its logo overlay) is shown or hidden, and how often (ms) to ask again.
 */
@Serializable
data class CornerBugMetadataResponseModel(
    @SerialName("corner_bugs") val markers: List<CornerBugMarkerModel>? = null,
    @SerialName("refresh_rate") val refreshRate: Long? = null,
)
