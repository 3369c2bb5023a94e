/*
 * Formats a publish failure log line, reading the id by casting the trigger action to
 * PrefetchableTriggeredAction.
 */
package app.core

internal class InAppPublishErrorMessage(private val triggerAction: TriggerActionBase) : () -> String {
    override fun invoke() = "Could not publish in-app message with trigger action id: ${(triggerAction as PrefetchableTriggeredAction).id}"
}
