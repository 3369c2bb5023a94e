package unnamed

import kotlinx.serialization.Serializable

/**
 * The codecs the service can deliver: video codec names grouped by family in each map, and
 * audio codec names.
 */
@Serializable
data class CodecResponseModel(
    val video: List<Map<String, List<String>>>? = null,
    val audio: List<String>? = null,
)
