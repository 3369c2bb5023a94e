/*
 * Serializable guide settings; fields absent from the input decode to false or null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class EpgConfigModel(
    val isV2Enabled: Boolean = false,
    val liveEventsId: String? = null,
    val isGuidePersistenceEnabled: Boolean = false,
)
