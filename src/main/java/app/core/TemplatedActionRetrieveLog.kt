/*
 * Builds a log line for reading a templated triggered action from local storage. The action is
 * held as TriggerActionBase and cast to PrefetchableTriggeredAction to read its id.
 */
package app.core

internal class TemplatedActionRetrieveLog(action: TemplatedTriggeredAction) : Function0<String> {
    private val actionId: TriggerActionBase = action

    /**
     * @return the log message
     */
    override fun invoke(): String {
        return "Retrieving templated triggered action id ${(actionId as PrefetchableTriggeredAction).id} " +
            "from local storage."
    }
}
