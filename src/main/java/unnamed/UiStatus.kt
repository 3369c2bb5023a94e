/*
 * Serializable status model holding optional UI metadata, compared and printed by that metadata.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
@ModelName("ui.status")
public class UiStatus public constructor(public val metadata: UiMetadata?) : ProviderHolder3 {
    override fun equals(other: Any?): Boolean {
        if(this === other) {
            return true
        }
        if(other !is UiStatus) {
            return false
        }
        if(metadata != other.metadata) {
            return false
        }
        return true
    }
    /**
     * Hashes only metadata.enabled, and gives 0 when metadata is null.
     */
    override fun hashCode(): Int {
        val metadata = metadata
        if (metadata == null)
            return 0
        return metadata.enabled.hashCode()
    }
    override fun toString(): String {
        return "UiStatus(metadata=${metadata})"
    }
    /**
     * The empty companion gives the serialization plugin a place to attach serializer().
     */
    public companion object
}
