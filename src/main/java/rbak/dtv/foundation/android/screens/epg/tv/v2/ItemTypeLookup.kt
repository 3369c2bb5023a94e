package rbak.dtv.foundation.android.screens.epg.tv.v2

import unnamed.ProductModel

/**
 * Lazy listing item type lookup
 *
 * @property items Card data rendered inside the listing
 */
class ItemTypeLookup(
  private val items: List<ProductModel>
): (Int) -> Any? {
  /**
   * Every index yields null, so all items share one content type. items[i] still throws for an
   * out-of-range index.
   */
  override fun invoke (i: Int): Any? {
    items[i] // the item is read, but no content type is given
    return null
  }
}
