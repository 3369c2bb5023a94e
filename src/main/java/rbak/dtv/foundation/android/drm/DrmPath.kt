package rbak.dtv.foundation.android.drm

import kotlinx.serialization.Serializable

/**
 * Serializable pair of nullable cache and function names.
 */
@Serializable
data class DrmPath(
    val cache: String?,
    val function: String?,
)
