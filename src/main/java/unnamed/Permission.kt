package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Whether the user may favorite or bookmark a product. Anything but "permitted" is UNKNOWN.
 */
@Serializable
enum class Permission {
    @SerialName("permitted") PERMITTED,
    @SerialName("unknown") UNKNOWN,
}
