/*
 * Wraps a tab identifier string; prints as Tab(id=…) rather than TabId.
 */
package unnamed

data class TabId(val id: String) {
    override fun toString(): String = "Tab(id=$id)"
}
