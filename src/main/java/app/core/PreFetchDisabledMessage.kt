/*
 * Builds a log message naming the triggered action whose pre-fetch is off; it must be a
 * PrefetchableTriggeredAction.
 */
package app.core

internal class PreFetchDisabledMessage(private val triggeredAction: TriggerActionBase) : Function0<String> {
    override fun invoke(): String =
        "Pre-fetch off for triggered action " + (triggeredAction as PrefetchableTriggeredAction).id + ". Not pre-fetching assets."
}
