package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What a collection is for; UNKNOWN for the ones this app shows as plain rails.
 */
@Serializable
enum class CollectionType {
    @SerialName("info") INFO,
    @SerialName("upsell") UPSELL,
    @SerialName("unknown") UNKNOWN,
}
