/*
 * Holds id, url and name, and equality compares all three.
 */
package unnamed

data class RumScopeKey(
    val id: String,
    val url: String,
    val name: String
)
