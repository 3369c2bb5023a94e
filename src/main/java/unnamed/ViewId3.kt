/*
 * Wraps a view identifier; prints as View(id=...) rather than the class name.
 */
package unnamed

data class ViewId3(val id: String) {
    override fun toString(): String = "View(id=$id)"
}
