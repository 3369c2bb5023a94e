/*
 * Holds the loaded ids alongside the displayed paginated product items.
 */
package rbak.dtv.foundation.android.rows

import rbak.dtv.foundation.android.common.DisplayedPaginatedItem
import unnamed.ProductModel

internal data class FavoritePagingSnapshot(
    val loadedIds: List<String>,
    val displayed: List<DisplayedPaginatedItem<ProductModel>>,
) {
    companion object {
        /**
         * Shared snapshot with both lists empty, usable as a starting value before anything loads.
         */
        val Empty = FavoritePagingSnapshot(
            loadedIds = emptyList(),
            displayed = emptyList(),
        )
    }
}
