/*
 * Sends one event for the current session: type 0 goes straight to the API's sendEvent, and any
 * other type stores a view_promotion tracking entity by running an insert block on the tracking
 * runner's dispatcher.
 */
package unnamed

import kotlinx.coroutines.withContext

class EventSendCoroutine(
        val type: Byte,
        val repository: EventRepository,
        val token: String,
        val event: EventParams,
        val eventName: String,
) {
    suspend fun send() {
        val api = repository.api
        val session = repository.sessionId.id
        val name = event.promotionId
        val value = event.promotionName
        val index = event.visitId
        val kind = type.toInt()
        if (kind == 0)
            api.sendEvent(session, token, name, eventName, value, index)
        else {
            // Record the promotion view on the runner's own coroutine context
            val runner = api.runner as TrackingRunner
            val entity = ModuleTrackingEntity(contextId = 1665, sessionId = session, action = "view_promotion", name = name, value = value, type = eventName, index = index, url = null, token = token)
            withContext(runner.dispatcher, TrackingInsertBlock(runner, entity, null, 1))
        }
    }
}
