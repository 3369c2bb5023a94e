package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The Datazoom video metrics settings of the configuration; metrics start only with all three.
 */
@Serializable
data class DatazoomConfigModel(
    @SerialName("producer_id") val producerId: String? = null,
    @SerialName("video_player_id") val videoPlayerId: String? = null,
    val environment: String? = null,
)
