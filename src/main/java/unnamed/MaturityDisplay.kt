package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How a maturity rating is shown: as text, as an image, or UNKNOWN when not said.
 */
@Serializable
enum class MaturityDisplay {
    @SerialName("text") TEXT,
    @SerialName("image") IMAGE,
    @SerialName("unknown") UNKNOWN,
}
