/*
 * Supplies the fixed message for failing to subscribe to no-matching-trigger events.
 */
package app.core

internal object NoMatchingTriggerEventLog : Function0<Any> {
    /**
     * @return failure message
     */
    override fun invoke(): Any {
        return "Failed to add subscriber to no matching trigger events."
    }
}
