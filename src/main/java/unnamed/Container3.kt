/*
 * Pairs a view id with its source; toString labels them Container.
 */
package unnamed

data class Container3(
    val view: ContainerViewId,
    val source: ContainerSource,
) {
    override fun toString(): String = "Container(view=$view, source=$source)"
}
