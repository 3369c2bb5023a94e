/*
 * Immutable record of a score, an optional timestamp, a selector and two layout rectangles.
 */
package unnamed

data class PerformanceCls(
    val score: Number,
    val timestamp: Long?,
    val targetSelector: String?,
    val previousRect: LayoutRect?,
    val currentRect: LayoutRect?
)
