/*
 * Holds one input's duration with an optional timestamp, target selector and sub-parts; toString
 * labels it Inp.
 */
package unnamed

data class Input(
    val duration: Long,
    val timestamp: Long?,
    val targetSelector: String?,
    val subParts: InputSubParts?
) {
    override fun toString(): String =
        "Inp(duration=$duration, timestamp=$timestamp, targetSelector=$targetSelector, subParts=$subParts)"
}
