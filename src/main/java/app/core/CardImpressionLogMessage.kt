/*
 * Formats a control impression log line, quoting the card id read when the text is built.
 */
package app.core

import com.braze.models.cards.Card

internal class CardImpressionLogMessage(val card: Card) : Function0<String> {
    override fun invoke(): String {
        return "Logging control impression event for card with id: ${card.id}"
    }
}
