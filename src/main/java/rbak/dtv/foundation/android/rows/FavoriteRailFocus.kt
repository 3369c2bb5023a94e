/*
 * Keeps track of focus in a favorites rail so that, after the favorite list changes and the pages
 * reload, focus can return to a sensible item. reduceFavoriteRailFocus folds focus, item and input
 * events into an immutable FavoriteRailFocusState. When inputs change while the rail owns focus,
 * it records a FavoriteFocusRestoration whose target comes from selectFavoriteFocusTarget. Callers
 * then check isFavoriteFocusRestorationReady against the paging load state and the loaded ids. The
 * restoration ends when the target item reports focus or the user moves.
 */
package rbak.dtv.foundation.android.rows

import rbak.dtv.foundation.android.pagination.PagingRefreshInput
import androidx.paging.LoadState as PagingLoadState
import androidx.paging.LoadState.NotLoading as Succeeded

internal fun reduceFavoriteRailFocus(
    state: FavoriteRailFocusState,
    event: FavoriteRailFocusEvent,
): FavoriteRailFocusState = when (event) {
    is FavoriteRailFocusEvent.InputsChanged -> reduceInputs(state, event)
    is FavoriteRailFocusEvent.RowFocusChanged -> if (event.hasFocus) {
        state.copy(
            hasActualRowFocus = true,
            hasTransientFocusLoss = false,
        )
    } else {
        // Losing row focus while a restoration is pending counts as transient, so the rail keeps
        // ownership and can still restore focus after the reload.
        state.copy(
            hasActualRowFocus = false,
            hasTransientFocusLoss = state.pendingRestoration != null,
        )
    }

    is FavoriteRailFocusEvent.ItemFocused -> state.copy(
        focusedProductId = event.productId,
        hasTransientFocusLoss =
            state.hasTransientFocusLoss &&
                state.pendingRestoration?.targetId != event.productId,
        pendingRestoration =
            state.pendingRestoration?.takeIf {
                it.targetId != event.productId
            },
    )

    // A user-driven move cancels the restoration so focus is not pulled back afterwards.
    FavoriteRailFocusEvent.UserMovement -> state.copy(
        hasTransientFocusLoss = false,
        pendingRestoration = null,
    )
}

/**
 * True while the row holds focus, or has lost it only transiently during a pending restoration;
 * reduceInputs creates restorations only under this ownership.
 */
internal val FavoriteRailFocusState.hasRestorationFocusOwnership: Boolean
    get() = hasActualRowFocus || hasTransientFocusLoss

internal fun isFavoriteFocusRestorationReady(
    state: FavoriteRailFocusState,
    refreshState: PagingLoadState,
    completedRefreshInput: PagingRefreshInput?,
    loadedIds: List<String>,
): Boolean {
    val pendingRestoration = state.pendingRestoration ?: return false
    // Every check must pass: the refresh is NotLoading, the restoration was built for the current
    // favorites and refresh input, that input is the one the caller reports as completed, the
    // target is loaded, and the loaded page matches the new snapshot.
    return state.hasRestorationFocusOwnership &&
        refreshState is Succeeded &&
        pendingRestoration.currentFavoriteIds == state.favoriteIds &&
        pendingRestoration.refreshInput == state.refreshInput &&
        pendingRestoration.refreshInput == completedRefreshInput &&
        loadedIds.contains(pendingRestoration.targetId) &&
        doesFavoritePagingSnapshotMatch(
            previousFavoriteIds = pendingRestoration.previousFavoriteIds,
            currentFavoriteIds = pendingRestoration.currentFavoriteIds,
            latestInitialIds = pendingRestoration.refreshInput.initialData.map { it.id },
            loadedIds = loadedIds,
        )
}

internal fun selectFavoriteFocusTarget(
    isRailFocused: Boolean,
    focusedId: String?,
    previousIds: List<String>,
    newIds: List<String>,
): String? {
    // There is no target when the rail is unfocused, nothing was focused, or the new list is
    // empty.
    if (!isRailFocused || focusedId == null || newIds.isEmpty()) return null
    if (newIds.contains(focusedId)) return focusedId

    // For example, with previous [a, b, c, d], focused c and new [a, d], the result is a, the
    // nearest earlier id that survived; with new [d] no earlier id survives, so d is chosen.
    val previousIndex = previousIds.indexOf(focusedId)
    // An id missing from the previous order falls back to the last new id.
    if (previousIndex == -1) return newIds.last()

    // Nearest earlier id that is still present, then the nearest later one.
    return previousIds.asSequence()
        .take(previousIndex)
        .findLast { it in newIds }
        ?: previousIds.asSequence()
            .drop(previousIndex + 1)
            .firstOrNull { it in newIds }
        ?: newIds.last()
}

internal fun doesFavoritePagingSnapshotMatch(
    previousFavoriteIds: List<String>,
    currentFavoriteIds: List<String>,
    latestInitialIds: List<String>,
    loadedIds: List<String>,
): Boolean {
    // These are favorites dropped between the two lists, and none of them may still appear among
    // the loaded ids.
    val removedIds = previousFavoriteIds.filterNot { favoriteId ->
        favoriteId in currentFavoriteIds
    }
    // The loaded ids must also start with exactly the latest initial ids, so loaded [a, c, x]
    // matches initial [a, c] but not [c, a].
    return removedIds.none(loadedIds::contains) &&
        loadedIds
            .take(latestInitialIds.size) == latestInitialIds
}

private fun createRestoration(
    state: FavoriteRailFocusState,
    event: FavoriteRailFocusEvent.InputsChanged,
): FavoriteFocusRestoration? {
    val pendingRestoration = state.pendingRestoration
    // A chained restoration keeps the order rendered when the first one was made, so the neighbour
    // search runs against what was on screen then, not against an interim list.
    val previousRenderedIds =
        pendingRestoration?.renderedPagingOrder
            ?: state.renderedPagingIds
    // Likewise, while a restoration is pending its target stays the anchor instead of the
    // currently focused item.
    val focusedId = pendingRestoration?.targetId ?: state.focusedProductId
    val targetId = selectFavoriteFocusTarget(
        isRailFocused = true,
        focusedId = focusedId,
        previousIds = previousRenderedIds,
        newIds = event.favoriteIds,
    ) ?: return null

    // previousFavoriteIds gathers ids across chained restorations, deduplicated in first-seen
    // order, so removals from every step are checked against the loaded ids.
    return FavoriteFocusRestoration(
        targetId = targetId,
        previousFavoriteIds =
            (state.favoriteIds + (pendingRestoration?.previousFavoriteIds ?: emptyList()))
                .toSet()
                .toList(),
        currentFavoriteIds = event.favoriteIds,
        renderedPagingOrder = previousRenderedIds,
        refreshInput = event.refreshInput,
    )
}

private fun reduceInputs(
    state: FavoriteRailFocusState,
    event: FavoriteRailFocusEvent.InputsChanged,
): FavoriteRailFocusState {
    val favoriteIdsChanged = state.favoriteIds != event.favoriteIds
    val refreshInputChanged = state.refreshInput != event.refreshInput
    val refreshInputsChanged = favoriteIdsChanged || refreshInputChanged
    val isRestoring = state.hasRestorationFocusOwnership
    // Without ownership any restoration is dropped, and with unchanged inputs the pending one is
    // kept; otherwise a new one replaces it, which is null when no target can be chosen.
    val pendingRestoration =
        when {
            !isRestoring -> null
            !refreshInputsChanged -> state.pendingRestoration
            else -> createRestoration(state, event)
        }

    // Transient loss survives only alongside a pending restoration.
    return state.copy(
        isRailHistoricallyFocused = event.isRailHistoricallyFocused,
        hasTransientFocusLoss =
            state.hasTransientFocusLoss && pendingRestoration != null,
        favoriteIds = event.favoriteIds,
        renderedPagingIds = event.renderedPagingIds,
        refreshInput = event.refreshInput,
        pendingRestoration = pendingRestoration,
    )
}
