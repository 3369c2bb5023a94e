/*
 * Wraps a string id; toString prints View(id=...) instead of ViewId2.
 */
package unnamed

data class ViewId2(val id: String) {
    override fun toString(): String = "View(id=$id)"
}
