/*
 * Builds a log line with an action's id and its new re-eligibility time; the action must be a
 * PrefetchableTriggeredAction, or the cast throws when the message is built.
 */
package app.core

internal class ReEligibilityUpdateLog(private val actionId: TriggerActionBase, private val time: Long) : Function0<String> {
    /**
     * @return the log message
     */
    override fun invoke(): String {
        return "Updating re-eligibility for action Id ${(actionId as PrefetchableTriggeredAction).id}" +
            " to time $time."
    }
}
