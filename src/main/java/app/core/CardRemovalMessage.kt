/*
 * Formats the log line naming a card id being removed from storage.
 */
package app.core

internal class CardRemovalMessage(val cardId: String) : Function0<String> {
    override fun invoke(): String {
        return "Removing card from storage with id: $cardId"
    }
}
