/*
 * Bundles a target id, previous and current favorite id lists, the rendered paging order and a
 * refresh input.
 */
package rbak.dtv.foundation.android.rows

import rbak.dtv.foundation.android.pagination.PagingRefreshInput

internal data class FavoriteFocusRestoration(
    val targetId: String,
    val previousFavoriteIds: List<String>,
    val currentFavoriteIds: List<String>,
    val renderedPagingOrder: List<String>,
    val refreshInput: PagingRefreshInput,
)
