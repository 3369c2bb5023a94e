/*
 * Holds an input duration with optional timestamp, selector and sub-parts; toString labels it Inp.
 */
package unnamed

data class InputRecord(
    val duration: Long,
    val timestamp: Long?,
    val targetSelector: String?,
    val subParts: LatencyParts?
) {
    override fun toString(): String =
        "Inp(duration=$duration, timestamp=$timestamp, targetSelector=$targetSelector, subParts=$subParts)"
}
