package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The OneTrust consent settings of the configuration.
 */
@Serializable
data class OneTrustModelData(
    @SerialName("domain_id") val domainId: String? = null,
    @SerialName("cdn_location") val cdnLocation: String? = null,
    @SerialName("enable_logging") val enableLogging: Boolean? = null,
)
