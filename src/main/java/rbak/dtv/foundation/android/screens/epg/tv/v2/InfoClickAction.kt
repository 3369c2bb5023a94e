package rbak.dtv.foundation.android.screens.epg.tv.v2

import unnamed.NodeFactory
import unnamed.ProductModel

/**
 * Opens the detail view for this card
 *
 * @property onClickInfo Opens the card's detail view with the provided card data
 * @property event The card's data
 */
internal class InfoClickAction(
  private val onClickInfo: (ProductModel) -> Unit,
  private val event: ProductModel
): NodeFactory {
  override fun invoke () {
    // The card data is bound here, so the detail view opens for this card only.
    onClickInfo(event)
  }
}
