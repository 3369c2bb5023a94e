/*
 * Wraps an application id string as a value whose equality and hash depend only on that string, so
 * equal ids match as map keys.
 */
package unnamed

class ApplicationId(@JvmField val id: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ApplicationId) {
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
        return IntHashUtils.concat("Application(id=", id, ")")
    }
}
