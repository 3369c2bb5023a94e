/*
 * Cellular network details, whose toString prints the name Cellular rather than Cellular2.
 */
package unnamed

data class Cellular2(
    val technology: String?,
    val carrierName: String?,
) {
    override fun toString(): String {
        return "Cellular(technology=$technology, carrierName=$carrierName)"
    }
}
