/*
 * Rebuilds the card feed from the card store's shared preferences and publishes it as a
 * FeedUpdatedEvent on the external event messenger. Each invoke reads storage again, so the event
 * reflects whatever the store holds at that moment.
 */
package app.core

import com.braze.Braze
import com.braze.events.FeedUpdatedEvent
import org.json.JSONArray

internal class FeedUpdatePublishAction(private val braze: Braze) : () -> Unit {
    override fun invoke() {
        val externalIEventMessenger = braze.externalIEventMessenger

        // Publishes the cards currently held in local storage.
        val cardStorage = (braze.udm as UserDependencyManager).cardStorage
        // If a key is missing, these reads fall back to defaults: an empty user id, an empty card
        // array and a timestamp of -1.
        val userId = cardStorage.sharedPreferences.getString("uid", "")
        val legacyCardJsonStringFromCache = cardStorage.sharedPreferences.getString("cards", "[]")
        // If the stored text is not a JSON array, this constructor throws JSONException.
        val cardsFromCache = JSONArray(legacyCardJsonStringFromCache)
        val lastUpdatedFromCache = cardStorage.sharedPreferences.getLong("cards_timestamp", -1)
        val feedUpdatedEventFromLocal = cardStorage.deserializeCards(cardsFromCache, userId, true, lastUpdatedFromCache)

        externalIEventMessenger.publish(FeedUpdatedEvent::class.java, feedUpdatedEventFromLocal)
    }
}
