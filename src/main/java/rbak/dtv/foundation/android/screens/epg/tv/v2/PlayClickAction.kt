package rbak.dtv.foundation.android.screens.epg.tv.v2

import unnamed.NodeFactory
import unnamed.ProductModel

/**
 * Starts playback of this card's content
 *
 * @property onClickPlay Starts playback for the provided card data
 * @property event The card's data
 */
internal class PlayClickAction(
  private val onClickPlay: (ProductModel) -> Unit,
  private val event: ProductModel
): NodeFactory {
  override fun invoke () {
    // The card data is bound here, so the card gets an action without arguments.
    onClickPlay(event)
  }
}
