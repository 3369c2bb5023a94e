package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Where the Google Ad Manager stream requests of the configuration go; ads need all three.
 */
@Serializable
data class GoogleAdsManagerModel(
    @SerialName("cms_id") val cmsId: String? = null,
    @SerialName("base_url") val baseUrl: String? = null,
    val url: String? = null,
)
