/*
 * Wraps a string id; toString prints it as ContainerView(id=...).
 */
package unnamed

data class ContainerViewId(val id: String) {
    override fun toString(): String = "ContainerView(id=$id)"
}
