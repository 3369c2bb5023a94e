/*
 * Serializable holder of two optional image strings, both null by default.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class ImageAsset(
    val center: String? = null,
    val wide: String? = null,
)
