/*
 * Wraps a view id string; toString prints it as View(id=...) instead of the data class default.
 */
package unnamed

data class ViewId(val id: String) {
    override fun toString(): String {
        return "View(id=$id)"
    }
}
