package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The reference collections of the configuration (favorites, continue watching...), keyed by
 * their collection id.
 */
object CollectionsModel {
    /**
     * One reference collection: its kind and the first app version that shows it.
     */
    @Serializable
    data class CollectionResponseModel(
        val type: RailType? = null,
        @SerialName("min_version") val minVersion: String? = null,
    )
}
