/*
 * Immutable state carried between reducer calls: row focus flags, the last focused product,
 * current favorite and rendered ids, the refresh input, and any pending focus restoration.
 */
package rbak.dtv.foundation.android.rows

import rbak.dtv.foundation.android.pagination.PagingRefreshInput

internal data class FavoriteRailFocusState(
    val isRailHistoricallyFocused: Boolean = false,
    val hasActualRowFocus: Boolean = false,
    val hasTransientFocusLoss: Boolean = false,
    val focusedProductId: String? = null,
    val favoriteIds: List<String> = emptyList(),
    val renderedPagingIds: List<String> = emptyList(),
    val refreshInput: PagingRefreshInput? = null,
    val pendingRestoration: FavoriteFocusRestoration? = null,
)
