/*
 * Holds an error's stack text and its kind, both nullable.
 */
package unnamed

data class ErrorInfo(
    val stack: String?,
    val kind: String?
) {
    override fun toString(): String = "Error(stack=$stack, kind=$kind)"
}
