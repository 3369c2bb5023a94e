/*
 * Pairs a view handle with a source reference. Equality compares views with equals but compares
 * sources by identity.
 */
package unnamed

class ViewContainer(
    val view: ViewHandle,
    val source: SourceRef
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewContainer) return false

        if (view != other.view) return false
        // A different SourceRef instance makes containers unequal even when the two sources are
        // equal by equals.
        if (source !== other.source) return false

        return true
    }

    override fun hashCode(): Int {
        var result = view.value.hashCode()
        result = 31 * result + source.hashCode()
        return result
    }

    override fun toString(): String =
        "Container(view=$view, source=$source)"
}
