/*
 * Serializable home channel choice: a required default, plus optional other and fallback channels.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class HomeChannels(
    val defaultChannel: String,
    val otherChannels: List<String>? = null,
    val fallbackChannel: String? = null
)
