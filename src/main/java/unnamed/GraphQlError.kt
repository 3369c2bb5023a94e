/*
 * A data class for one error entry; toString prints an Error( prefix, not the class name.
 */
package unnamed

internal data class GraphQlError(
    val message: String,
    val code: String?,
    val locations: List<*>?,
    val path: List<*>?,
) {
    override fun toString(): String = "Error(message=$message, code=$code, locations=$locations, path=$path)"
}
