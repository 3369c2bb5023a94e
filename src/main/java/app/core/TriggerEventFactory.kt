/*
 * Implements EventFactory for trigger events. Custom event names become SimpleEventRequest and
 * purchase names become ConditionalEventRequest, each wrapped by AttributeUpdate.create. Both
 * failure variants log a warning naming the rejected event.
 */
package app.core

import com.braze.support.BrazeLogger.Priority.W
import com.braze.support.BrazeLogger.brazelog

class TriggerEventFactory : EventFactory {
    //region Custom Events
    override fun customEventFailed(name: String): AppEvent? {
        brazelog(
            priority = W,
            messageBuilder = InvalidCustomEventLog(name)
        )
        // Returning null tells the caller that no event exists for the rejected custom event name.
        return null
    }
    override fun customEvent(name: String) = AttributeUpdate.create(
        SimpleEventRequest(name)
    )
    //endregion
    //region Purchases

    override fun purchaseFailed(name: String): AppEvent? {
        brazelog(
            priority = W,
            messageBuilder = InvalidPurchaseLog(name)
        )
        // As with custom events, a rejected purchase produces no event, only the warning.
        return null
    }
    override fun purchase(name: String) = AttributeUpdate.create(
        ConditionalEventRequest(name)
    )
    //endregion
}
