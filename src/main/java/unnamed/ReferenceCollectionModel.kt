/*
 * A serializable rail descriptor with an optional type and minimum version.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class ReferenceCollectionModel internal constructor(
    val type: RailType? = RailType.UNKNOWN,
    val minVersion: String?,
)
