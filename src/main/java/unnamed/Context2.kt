/*
 * Wraps an insertion-ordered map of extra properties whose values may be null.
 */
package unnamed

data class Context(
    val additionalProperties: LinkedHashMap<String, Any?>
)
