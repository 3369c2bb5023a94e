package rbak.dtv.foundation.android.screens.epg.tv.v2

import unnamed.NodeFactory

/**
 * Checks whether this card currently owns content focus
 *
 * @property tabsVisible Whether the tab bar is currently visible
 * @property focusedIndex The listing's currently focused card index
 * @property index This card's position inside the listing
 */
internal class IsFocusedCheck(
  private val tabsVisible: Boolean,
  private val focusedIndex: Int,
  private val index: Int
): NodeFactory {
  /**
   * A visible tab bar means no card counts as focused, even the one at focusedIndex. The values
   * are fixed when this is built.
   */
  override fun invoke (): Boolean = !tabsVisible && focusedIndex == index
}
