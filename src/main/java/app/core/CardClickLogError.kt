/*
 * Builds an error message naming the id of the card whose click failed.
 */
package app.core

import com.braze.models.cards.Card

internal class CardClickLogError(private val card: Card) : Function0<String> {
    override fun invoke(): String {
        return "Failed to log card clicked for id: ${card.id}"
    }
}
