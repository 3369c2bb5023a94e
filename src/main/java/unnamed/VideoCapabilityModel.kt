/*
 * Describes a video capability by codec, format and quality, each optional.
 */
package unnamed

data class VideoCapabilityModel(
    val codec: String?,
    val format: String?,
    val quality: String?,
)
