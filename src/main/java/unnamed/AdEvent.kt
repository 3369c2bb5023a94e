/*
 * Serializable data class carrying only ad metadata, encoded under the name "ad.event".
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("ad.event")
@Serializable
internal data class AdEvent(
    override val metadata: AdMetadata,
) : ProviderHolder3
