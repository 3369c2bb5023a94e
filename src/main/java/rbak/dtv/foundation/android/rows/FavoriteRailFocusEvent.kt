/*
 * Sealed event set that a when expression can match exhaustively, covering input, row-focus,
 * movement and item-focus changes.
 */
package rbak.dtv.foundation.android.rows

import rbak.dtv.foundation.android.pagination.PagingRefreshInput

internal sealed interface FavoriteRailFocusEvent {
    /**
     * Carries the historical-focus flag together with the current favorite ids, rendered paging
     * ids and refresh input.
     */
    data class InputsChanged(
        val isRailHistoricallyFocused: Boolean,
        val favoriteIds: List<String>,
        val renderedPagingIds: List<String>,
        val refreshInput: PagingRefreshInput,
    ) : FavoriteRailFocusEvent

    data class RowFocusChanged(val hasFocus: Boolean) : FavoriteRailFocusEvent

    /**
     * Has no payload, so every reference is the same instance.
     */
    data object UserMovement : FavoriteRailFocusEvent

    data class ItemFocused(val productId: String) : FavoriteRailFocusEvent
}
