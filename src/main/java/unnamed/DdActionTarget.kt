/*
 * Holds an action target's selectors, size and permanent id, each nullable.
 */
package unnamed

public data class DdActionTarget(
    val selector: String?,
    val composedPathSelector: String?,
    val width: Long?,
    val height: Long?,
    val permanentId: String?,
)
