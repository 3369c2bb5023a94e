/*
 * Pairs a view with a source enum value as a value object. Equality requires both parts to match,
 * and the hash folds the source into the view's hash with the multiply-by-31 scheme.
 */
package unnamed

class Container(
    val view: View2,
    val source: NamedEnum
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Container) return false
        if (this.view != other.view) return false
        if (this.source != other.source) return false
        return true
    }

    override fun hashCode(): Int {
        var result = view.hashCode()
        result = 31 * result + source.hashCode()
        return result
    }

    override fun toString(): String {
        return "Container(view=$view, source=$source)"
    }
}
