/*
 * Formats a card impression failure log line, reading the card id each time it is invoked.
 */
package app.core

import com.braze.models.cards.Card

internal class CardImpressionFailureMessage(private val card: Card) : () -> String {
    override fun invoke() = "Failed to log card impression for card id: ${card.id}"
}
