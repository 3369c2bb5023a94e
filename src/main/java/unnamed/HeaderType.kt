package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * How a product's page header is drawn, sent as `header_type`: "standard", "carousel", or
 * "none" (the search header counts as none).
 */
@Serializable
enum class HeaderType {
    @SerialName("standard") HEADER,
    @SerialName("carousel") CAROUSEL,
    @SerialName("none") @JsonNames("search") NONE,
}
