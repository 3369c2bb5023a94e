/*
 * Publishes one event through the handler's publisher, which it looks up again on every invoke.
 */
package app.core

internal class EventPublishAction(
    private val handler: EventHandler,
    private val event: PublishableEvent
) : () -> Unit {
    override fun invoke() {
        handler.publisher.publish(event)
    }
}
