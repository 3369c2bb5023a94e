package unnamed

/** Destination filter that accepts every destination and provides no view name of its own. */
public class DefaultViewNameFilter() : ViewMatcher<js7> {

    override fun accept(destination: js7): Boolean {
        // Always true
        return true
    }

    override fun getViewName(destination: js7): String? {
        return null
    }

    /**
     * All instances are equal, so hashCode uses the class hash to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Exact class comparison, so subclasses are never equal.
        return (other?.javaClass == DefaultViewNameFilter::class.java)
    }

    override fun hashCode(): Int {
        return DefaultViewNameFilter::class.java.hashCode()
    }
}
