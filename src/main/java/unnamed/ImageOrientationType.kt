package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The shape of an image, when the API tells it.
 */
@Serializable
enum class ImageOrientationType {
    @SerialName("horizontal") HORIZONTAL,
    @SerialName("vertical") VERTICAL,
    @SerialName("unknown") UNKNOWN,
}
