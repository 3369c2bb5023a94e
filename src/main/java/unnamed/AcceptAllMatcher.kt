/*
 * A matcher that accepts every view and names none; all instances are equal to each other, share
 * the class hash code, and never equal null.
 */
package unnamed

class AcceptAllMatcher : ViewMatcher {
    override fun accept(view: Any): Boolean {
        return true
    }

    override fun getViewName(view: Any?): String? {
        return null
    }

    override fun hashCode(): Int {
        return AcceptAllMatcher::class.java.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        return if (AcceptAllMatcher::class.java != other?.javaClass) {
            false
        } else {
            true
        }
    }
}
