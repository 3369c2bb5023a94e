/*
 * Pairs a view with its source; toString prints the name Container.
 */
package unnamed

data class ViewSourceContainer(val view: ViewRef, val source: SourceRef) {
    override fun toString(): String {
        return "Container(view=$view, source=$source)"
    }
}
