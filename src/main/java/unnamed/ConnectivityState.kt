/*
 * Holds a connectivity snapshot; toString prints it under the label Connectivity.
 */
package unnamed

data class ConnectivityState(
    val status: ConnectivityStatus,
    val interfaces: List<Any?>?,
    val effectiveType: EffectiveConnectionType?,
    val cellular: CellularInfo?
) {
    override fun toString(): String =
        "Connectivity(status=$status, interfaces=$interfaces, effectiveType=$effectiveType, cellular=$cellular)"
}
