package unnamed

import kotlinx.serialization.Serializable

/**
 * Both fields are nullable, so decoding accepts null for either.
 */
@Serializable
data class Drm(
    /**
     * Whether DRM is enabled.
     */
    val enabled: Boolean?,
    /**
     * The DRM key systems offered.
     */
    val keySystems: List<DrmKeySystem>?,
)
