/*
 * When invoked, publishes a ContentCardsUpdatedEvent, built by the content cards event factory
 * reached through braze.udm, on the external event messenger.
 */
package app.core

import com.braze.Braze
import com.braze.events.ContentCardsUpdatedEvent

internal class ContentCardsUpdatedPublisher(private val braze: Braze) : () -> Unit {
    override fun invoke() {
        braze.externalIEventMessenger.publish(
            ContentCardsUpdatedEvent::class.java,
            (braze.udm as UserDependencyManager).contentCardsEventFactory.createUpdatedEvent(true)
        )
    }
}
