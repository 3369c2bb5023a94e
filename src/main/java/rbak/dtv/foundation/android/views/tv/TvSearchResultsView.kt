/*
 * Shows search result rails in a lazy column and remembers which rail last had focus, resetting
 * that index to INITIAL_FOCUS_RAIL_INDEX when focus is cleared or the list goes back to the top. A
 * return to the top comes from either the app-wide scrollToTop flag or a back press. Both go
 * through scrollToTop, which scrolls, clears saved focus states, resets the index and then focuses
 * the search button.
 */
package rbak.dtv.foundation.android.views.tv

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.screens.search.SearchFocusStateHolder
import rbak.dtv.foundation.android.views.shared.SearchRailsView
import unnamed.SearchRailModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Composable
fun TvSearchResultsView(
    items: ImmutableList<SearchRailModel>,
    focusStateHolder: SearchFocusStateHolder?,
    searchButtonFocusRequester: FocusRequester,
    onItemClick: (String) -> Unit,
    onSuspendAction: (String, String?) -> Unit,
    onRailFocused: (String) -> Unit,
    shouldClearFocus: Boolean,
    isSearching: Boolean = false,
    extras: ImmutableList<String> = persistentListOf(),
    onRailSelected: (String) -> Unit,
) {
    val appState = LocalAppState.current
    val lazyListColumnState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // rememberSaveable keeps the focused rail index across recreation of the composable, not only
    // across recompositions.
    val lastFocusedRail = rememberSaveable { mutableIntStateOf(INITIAL_FOCUS_RAIL_INDEX) }

    // Runs again on every change of shouldClearFocus, but only a true value resets the index.
    LaunchedEffect(shouldClearFocus) {
        if (shouldClearFocus) lastFocusedRail.intValue = INITIAL_FOCUS_RAIL_INDEX
    }

    val shouldScrollToTop = appState.scrollToTop
    LaunchedEffect(shouldScrollToTop) {
        if (shouldScrollToTop) {
            scrollToTop(coroutineScope, lazyListColumnState, focusStateHolder, searchButtonFocusRequester, lastFocusedRail)
            // The flag is lowered once the scroll coroutine has been launched, before the
            // animation ends, so the effect can fire again on the next true.
            appState.setScrollToTop(false)
        }
    }

    // Back press scrolls the results to the top and returns focus to the search button
    BackHandler {
        scrollToTop(coroutineScope, lazyListColumnState, focusStateHolder, searchButtonFocusRequester, lastFocusedRail)
    }

    SearchRailsView(
        state = lazyListColumnState,
        searchRails = items,
        lastFocusedRail = lastFocusedRail.intValue,
        focusStateHolder = focusStateHolder,
        onRailFocused = remember(shouldClearFocus, lastFocusedRail) {
            { index -> if (!shouldClearFocus) lastFocusedRail.intValue = index }
        },
        clearFocus = remember(lastFocusedRail) { { lastFocusedRail.intValue = INITIAL_FOCUS_RAIL_INDEX } },
        onClickDetails = onItemClick,
        onClickPlay = onSuspendAction,
        onClickSuggestion = onRailFocused,
        isFavoritesEnabled = isSearching,
        favorites = extras,
        onClickFavorite = onRailSelected,
    )
}

private fun scrollToTop(
    coroutineScope: CoroutineScope,
    lazyListColumnState: LazyListState,
    focusStateHolder: SearchFocusStateHolder?,
    searchButtonFocusRequester: FocusRequester,
    lastFocusedRail: MutableIntState
) {
    // Launched in the composition's scope, so the scroll is cancelled if this view leaves
    // composition.
    coroutineScope.launch {
        lazyListColumnState.animateScrollToItem(0, 0)
        focusStateHolder?.clearSavedStates()
        lastFocusedRail.intValue = INITIAL_FOCUS_RAIL_INDEX
        // animateScrollToItem suspends until the animation finishes, so focus moves only once the
        // list sits at item 0.
        searchButtonFocusRequester.requestFocus()
    }
}

private const val INITIAL_FOCUS_RAIL_INDEX = -1
