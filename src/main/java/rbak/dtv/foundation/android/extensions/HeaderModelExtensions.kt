package rbak.dtv.foundation.android.extensions

import rbak.dtv.foundation.android.models.enums.ContainerType
import unnamed.HeaderCardData

/**
 * True when the card has any header content: [ContainerType.HEADER] buttons or the favorite affordance.
 */
fun HeaderCardData.hasButtons(
    isFavoritesEnabled: Boolean,
    isFavorited: Boolean,
): Boolean {
    // A null button list and an empty one both count as no header buttons.
    val hasButtons = !product.buttons(ContainerType.HEADER).isNullOrEmpty()
    val hasFavoriteButton = product.canToggleFavorite(isFavoritesEnabled, isFavorited)

    return hasButtons || hasFavoriteButton
}
