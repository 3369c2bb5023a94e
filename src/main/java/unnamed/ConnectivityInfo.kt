/*
 * Pairs a required connection status with optional interface, type and cellular details.
 */
package unnamed

data class Connectivity(
    val status: ConnectionState,
    val interfaces: List<Any?>?,
    val effectiveType: EffectiveConnectionType?,
    val cellular: Cellular?,
)
