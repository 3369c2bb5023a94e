package rbak.dtv.foundation.android.screens.epg.tv.v2

import unnamed.NodeFactory
import kotlinx.collections.immutable.PersistentList
import unnamed.ProductModel

/**
 * Moves focus from this card to the next card when one exists
 *
 * @property index The card's position inside the listing
 * @property events The listing's card data - used to determine whether a next card
 * exists
 * @property onFocusedIndexChange Updates the listing's focused-card index
 */
internal class MoveFocusDownAction(
  private val index: Int,
  private val events: PersistentList<ProductModel>,
  private val onFocusedIndexChange: (Int) -> Unit
): NodeFactory {
  override fun invoke () {
    // The last card (index == size - 1) ignores Down. With 5 events, index 3 moves to 4 and index
    // 4 stays. With no events the bound is -1, so nothing moves.
    if (index < (events.size - 1)) {
      onFocusedIndexChange(index + 1)
    }
  }
}
