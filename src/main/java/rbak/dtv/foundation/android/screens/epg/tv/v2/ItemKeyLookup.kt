package rbak.dtv.foundation.android.screens.epg.tv.v2

import unnamed.ProductModel

/**
 * Lazy listing item key lookup
 *
 * @property key Extracts stable keys from an item's index and card data
 * @property items Card data rendered inside the listing
 */
class ItemKeyLookup(
  private val key: (Int, ProductModel) -> Any,
  private val items: List<ProductModel>
): (Int) -> Any? {
  /**
   * items[i] throws for an index outside items.
   */
  override fun invoke (i: Int): Any? = key(i, items[i])
}
