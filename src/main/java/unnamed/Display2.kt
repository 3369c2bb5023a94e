/*
 * Holds an optional viewport and scroll and compares them by value, so two instances with equal
 * fields are interchangeable as keys or when detecting changes.
 */
package unnamed

class Display2(
    val viewport: Viewport?,
    val scroll: ScrollInfo?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Display2) return false

        if (viewport != other.viewport) return false
        if (scroll != other.scroll) return false

        return true
    }

    override fun hashCode(): Int {
        var result = viewport?.hashCode() ?: 0
        // A null field adds 0 to the hash.
        result = 31 * result + (scroll?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Display(viewport=$viewport, scroll=$scroll)"
    }
}
