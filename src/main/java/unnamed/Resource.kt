/*
 * Tracked event for a resource, holding its id and its stop time in nanoseconds. Equality compares
 * both fields.
 */
package unnamed

/**
 * Resource.
 *
 * @property resourceId Resource ID.
 * @property stopTimestampNanos Resource stop timestamp.
 */
data class Resource(
    val resourceId: String,
    val stopTimestampNanos: Long
) : TrackedEvent() {
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is Resource) {
            return false
        }
        if (resourceId != obj.resourceId) {
            return false
        }
        if (stopTimestampNanos != obj.stopTimestampNanos) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Combines the fields as 31 times the id's hash plus the timestamp's hash. For example, an
        // id hashing to 2 with timestamp 5 gives 67.
        return (31 * resourceId.hashCode()) + stopTimestampNanos.hashCode();
    }

    override fun toString(): String {
        return "Resource(resourceId=$resourceId, resourceStopTimestampInNanos=$stopTimestampNanos)";
    }
}
