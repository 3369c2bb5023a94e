/*
 * Holds the refresh, prepend and append flag holders together with the source and optional
 * mediator load states, and compares, hashes and prints all five as a value.
 */
package unnamed

class CombinedLoadStates constructor(
    val refresh: FlagHolder,
    val prepend: FlagHolder,
    val append: FlagHolder,
    val source: LoadStates,
    val mediator: LoadStates?
)  {
    init {
        if (source.e) {
            mediator?.e
        }
        source.d
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so an instance and a subclass instance are never
        // equal even when their fields are.
        if (other == null || CombinedLoadStates::class.java != other.javaClass) {
            return false
        }
        val loadStates = other as CombinedLoadStates
        if (refresh != loadStates.refresh) {
            return false
        }
        if (prepend != loadStates.prepend) {
            return false
        }
        if (append != loadStates.append) {
            return false
        }
        return if (source != loadStates.source) {
            false
        } else mediator == loadStates.mediator
    }

    override fun hashCode(): Int {
        var result = refresh.hashCode()
        result = 31 * result + prepend.hashCode()
        result = 31 * result + append.hashCode()
        result = 31 * result + source.hashCode()
        // A null mediator adds 0, matching equals, where two null mediators compare equal.
        result = 31 * result + (mediator?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CombinedLoadStates(refresh=" + refresh + ", prepend=" + prepend + ", append=" +
                append + ", source=" + source + ", mediator=" + mediator + ')'
    }


}
