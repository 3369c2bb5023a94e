/*
 * Holds the view id, gesture type and creation time of one interaction as a value with field-based
 * equality and hashing.
 */
package unnamed

class InteractionContext(
    val viewId: String,
    val actionType: GestureType,
    val eventCreatedAtNanos: Long,
) {

    /**
     * The gesture type is compared by reference identity rather than by equals, while the id and
     * time are compared by value.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || (other is InteractionContext
            && viewId == other.viewId
            && actionType === other.actionType
            && eventCreatedAtNanos == other.eventCreatedAtNanos)
    }

    override fun hashCode(): Int {
        return (((viewId.hashCode() * 31) + actionType.hashCode()) * 31) + eventCreatedAtNanos.hashCode()
    }

    override fun toString(): String {
        return "InternalInteractionContext(viewId=" + viewId + ", actionType=" + actionType + ", eventCreatedAtNanos=" + eventCreatedAtNanos + ")"
    }
}
