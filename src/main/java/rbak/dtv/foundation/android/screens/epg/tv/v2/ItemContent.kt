package rbak.dtv.foundation.android.screens.epg.tv.v2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import unnamed.NodeFactory
import kotlinx.collections.immutable.PersistentList
import unnamed.ProductModel

/**
 * Lazy listing item content
 *
 * @property items Card data rendered inside the listing
 * @property tabsVisible Whether the tab bar is currently visible
 * @property focusedIndex The listing's currently focused card index
 * @property onFocusedIndexChange Updates the listing's focused-card index
 * @property onCardFocused Notified that a card became focused
 * @property onHideTabs Hides the tab bar while card-level navigation is active
 * @property onMoveFocusToTabs Moves keyboard focus back to the tab bar
 * @property events The listing's card data - used to determine whether a next card
 * exists
 * @property onClickPlay Starts playback for the provided card data
 * @property onClickInfo Opens the card's detail view with the provided card data
 * @property activeCardFocusRequester Focus requester for the currently focused card
 */
class ItemContent(
  private val items: List<ProductModel>,
  private val tabsVisible: Boolean,
  private val focusedIndex: Int,
  private val onFocusedIndexChange: (Int) -> Unit,
  private val onCardFocused: (ProductModel) -> Unit,
  private val onHideTabs: NodeFactory,
  private val onMoveFocusToTabs: NodeFactory,
  private val events: PersistentList<ProductModel>,
  private val onClickPlay: (ProductModel) -> Unit,
  private val onClickInfo: (ProductModel) -> Unit,
  private val activeCardFocusRequester: FocusRequester
) {
  @Composable
  operator fun invoke (scope: LazyItemScope, i: Int) {
    // Throws when i is outside items.
    val item = items[i]
    // This is the same test as IsFocusedCheck, evaluated now as a value for the card.
    val isFocused = !tabsVisible && focusedIndex == i
    // Each remember key list matches the constructor arguments, so an action is rebuilt only when
    // something it captures changes. A missing key would leave stale values in the action.
    val onFocusForCard = remember(onFocusedIndexChange, i, onCardFocused, item, onHideTabs) {
      CardFocusAction(onFocusedIndexChange, i, onCardFocused, item, onHideTabs)
    }
    val onMoveUpForCard = remember(i, onMoveFocusToTabs, onFocusedIndexChange) {
      MoveFocusUpAction(i, onMoveFocusToTabs, onFocusedIndexChange)
    }
    // Keyed on events rather than items, because the Down bound is events.size.
    val onMoveDownForCard = remember(i, events, onFocusedIndexChange) {
      MoveFocusDownAction(i, events, onFocusedIndexChange)
    }
    val onPlayForCard = remember(onClickPlay, item) {
      PlayClickAction(onClickPlay, item)
    }
    val onInfoForCard = remember(onClickInfo, item) {
      InfoClickAction(onClickInfo, item)
    }
    // Rebuilt whenever tabsVisible or focusedIndex changes, because the check holds copies of
    // both.
    val isCardFocused = remember(tabsVisible, focusedIndex, i) {
      IsFocusedCheck(tabsVisible, focusedIndex, i)
    }

    // Only the card at focusedIndex receives activeCardFocusRequester, even while the tabs are
    // visible. Every other card gets null, so at most one card holds the requester.
    EpgScheduleCard(
      item,
      isFocused,
      onFocusForCard,
      onMoveUpForCard,
      onMoveDownForCard,
      onPlayForCard,
      onInfoForCard,
      isCardFocused,
      if (i == focusedIndex) activeCardFocusRequester else null
    )
  }
}
