/*
 * Defines a serializable token record; every field, including the DRM path and expiry, is
 * nullable.
 */
package rbak.dtv.foundation.android.drm

import kotlinx.serialization.Serializable

@Serializable
data class MomentoTokenModel(
    val userId: String?,
    val topic: String?,
    val cache: String?,
    val drm: DrmPath?,
    val authToken: String?,
    val expiresAt: Long?,
)
