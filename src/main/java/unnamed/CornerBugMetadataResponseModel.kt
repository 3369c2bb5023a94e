package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When a channel's corner bug (its logo overlay) is shown or hidden.
 */
@Serializable
data class CornerBugMetadataResponseModel(
    @SerialName("corner_bugs") val cornerBugs: List<CornerBugMarkerModel>? = null,
)
