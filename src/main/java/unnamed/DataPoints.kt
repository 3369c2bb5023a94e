/*
 * Serializable holder of an optional event list and optional metadata and flux-data sets.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class DataPoints(
    var events: List<IncomingContent?>? = null,
    var metadata: Set<ConnectionMetadata?>? = null,
    var fluxData: Set<FluxData?>? = null
)
