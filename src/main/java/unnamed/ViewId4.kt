/*
 * Wraps a string id; toString prints it as View(id=...).
 */
package unnamed

data class ViewId4(val id: String) {
    override fun toString(): String = "View(id=$id)"
}
