/*
 * Dispatches an in-app message event's triggered action through the trigger manager after logging
 * it. Before dispatch, actionDisplayTimeMs takes the old nextViableDisplayTimeMs, which is then
 * logged, and nextViableDisplayTimeMs ends at zero.
 */
package app.core

import com.braze.Braze
import com.braze.events.InAppMessageEvent
import com.braze.support.BrazeLogger.brazelog

internal class TriggeredActionDispatch(private val braze: Braze, private val event: InAppMessageEvent) : Function0<Unit> {

    override fun invoke() {
        val triggerManager = (braze.udm as SdkComponents).triggerManager
        val triggeredAction = event.triggerAction
        brazelog(TriggerManager.TAG, message = TriggeredActionLogMessage(triggeredAction))
        val nextViableDisplayTimeTemp = triggerManager.nextViableDisplayTimeMs
        triggerManager.nextViableDisplayTimeMs = triggerManager.actionDisplayTimeMs
        triggerManager.actionDisplayTimeMs = nextViableDisplayTimeTemp
        triggerManager.brazelog(message = NextDisplayTimeMessage(nextViableDisplayTimeTemp))
        triggerManager.nextViableDisplayTimeMs = 0L
        // The display times are already updated when the action is handed to the dispatcher.
        triggerManager.actionDispatcher.dispatch(triggeredAction)
    }
}
