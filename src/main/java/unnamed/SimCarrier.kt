/*
 * Pairs an optional carrier id with an optional carrier name.
 */
package unnamed

data class SimCarrier(
    val id: String?,
    val name: String?
)
