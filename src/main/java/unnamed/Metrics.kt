/*
 * Holds an optional top-level value and a mutable map of extra properties; TOP_LEVEL lists the
 * serialized name.
 */
package unnamed

public data class Metrics(
    public val topLevel: Long?,
    public val additionalProperties: kotlin.collections.MutableMap<kotlin.String, kotlin.Any>,
) {
    public companion object {
        // Serialized property names
        @JvmField
        public val TOP_LEVEL: Array<kotlin.String> = arrayOf("_top_level")
    }
}
