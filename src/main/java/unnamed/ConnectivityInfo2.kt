/*
 * Holds one connectivity reading: a status plus optional interface names, effective type and
 * cellular details.
 */
package unnamed

public data class ConnectivityInfo2(
    val status: ConnectivityStatus,
    val interfaces: List<String>?,
    val effectiveType: EffectiveType?,
    val cellular: Cellular2?
) {
    override fun toString(): String =
        "Connectivity(status=$status, interfaces=$interfaces, effectiveType=$effectiveType, cellular=$cellular)"
}
