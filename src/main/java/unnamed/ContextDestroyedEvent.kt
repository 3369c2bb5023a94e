/*
 * Event naming a destroyed segment context by id, printed as ContextDestroyed.
 */
package unnamed

internal data class ContextDestroyedEvent(val segmentContextId: String) :
    ReplayEvent2() {
    override fun toString(): String {
        return "ContextDestroyed(contextId=$segmentContextId)"
    }
}
