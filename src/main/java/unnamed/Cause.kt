/*
 * Describes an error cause by its message, optional type and stack, and source.
 */
package unnamed

internal data class Cause(
    val message: String,
    val type: String?,
    val stack: String?,
    val source: CauseSource
)
