/*
 * Records maximum scroll depth, the scroll top at that depth, and maximum scroll height with its
 * time; toString prefixes Scroll.
 */
package unnamed

internal data class ScrollInfo(
    val maxDepth: Number,
    val maxDepthScrollTop: Number,
    val maxScrollHeight: Number,
    val maxScrollHeightTime: Number
) {
    override fun toString(): String {
        return "Scroll(maxDepth=$maxDepth, maxDepthScrollTop=$maxDepthScrollTop, " +
            "maxScrollHeight=$maxScrollHeight, maxScrollHeightTime=$maxScrollHeightTime)"
    }
}
