package rbak.dtv.foundation.android.screens.epg.tv.v2

import unnamed.NodeFactory
import unnamed.ProductModel

/**
 * Focuses this card in the listing - updates the listing's focused index,
 * reports the card data as focused, and hides the tab bar
 *
 * @property onFocusedIndexChange Updates the listing's focused-card index
 * @property index The card's position inside the listing
 * @property onCardFocused Notified that this card became focused
 * @property event The card's data
 * @property onHideTabs Hides the tab bar while card-level navigation is active
 */
internal class CardFocusAction(
  private val onFocusedIndexChange: (Int) -> Unit,
  private val index: Int,
  private val onCardFocused: (ProductModel) -> Unit,
  private val event: ProductModel,
  private val onHideTabs: NodeFactory
): NodeFactory {
  override fun invoke () {
    // The order is kept: the index is set first, then the card is reported, then the tabs are
    // hidden.
    onFocusedIndexChange(index)
    onCardFocused(event)
    onHideTabs()
  }
}
