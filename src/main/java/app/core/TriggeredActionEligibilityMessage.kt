/*
 * Formats a log line naming the triggered action id whose eligibility is read from local storage.
 */
package app.core

internal class TriggeredActionEligibilityMessage(val triggeredActionId: String) : () -> String {
    override fun invoke(): String {
        return "Retrieving triggered action id $triggeredActionId eligibility information from local" +
            " storage."
    }
}
