package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Where slugs of web links are looked up (the content repository), and in which spaces.
 */
@Serializable
data class CrepoModel(
    @SerialName("base_url") val baseUrl: String? = null,
    val spaces: String? = null,
)
