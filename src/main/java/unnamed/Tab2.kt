/*
 * Holds a tab identifier as a value: equality and hash depend only on id, and toString prints it
 * under the name Tab.
 */
package unnamed

class Tab2(val id: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Tab2) {
            return false
        }
        if (id != other.id) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "Tab(id=$id)"
    }
}
