package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One key system a video's DRM offers (e.g. "widevine") with its license server; only an enabled one
 * is used.
 */
@Serializable
data class DrmKeySystem(
    val enabled: Boolean? = null,
    @SerialName("key_system") val keySystem: String? = null,
    @SerialName("license_url") val licenseUrl: String? = null,
)
