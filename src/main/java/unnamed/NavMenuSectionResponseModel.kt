package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A titled group of the navigation menu, naming the items it holds by product id.
 */
@Serializable
data class NavMenuSectionResponseModel(
    @SerialName("title_key") val titleKey: String? = null,
    @SerialName("title_fallback") val titleFallback: String? = null,
    @SerialName("screen_ids") val screenIds: List<String>? = null,
)
