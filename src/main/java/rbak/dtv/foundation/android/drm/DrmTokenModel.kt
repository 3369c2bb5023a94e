package rbak.dtv.foundation.android.drm

import kotlinx.serialization.Serializable

/**
 * Serialized DRM token response; expiresAt decides how long the token stays cached.
 */
@Serializable
internal class DrmTokenModel(
    val userToken: String?,
    val namespace: String?,
    val expiresAt: Long?,
    val expiresIn: Long?,
)
