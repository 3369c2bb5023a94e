package rbak.dtv.foundation.android.screens.epg.tv.v2

import unnamed.NodeFactory

/**
 * Moves focus from this card to the previous card, or back to the tab bar
 * when this is already the first card
 *
 * @property index The card's position inside the listing
 * @property onMoveFocusToTabs Moves keyboard focus back to the tab bar
 * @property onFocusedIndexChange Updates the listing's focused-card index
 */
internal class MoveFocusUpAction(
  private val index: Int,
  private val onMoveFocusToTabs: NodeFactory,
  private val onFocusedIndexChange: (Int) -> Unit
): NodeFactory {
  override fun invoke () {
    // Index 0 has no previous card, so Up leaves the listing for the tab bar. For example, index 3
    // moves to 2.
    when (index) {
      0 -> onMoveFocusToTabs()
      else -> onFocusedIndexChange(index - 1)
    }
  }
}
