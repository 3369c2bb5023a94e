/*
 * Turns a list of search rails into one vertically scrolling list for mobile screens. The public
 * composable adds device-dependent top padding and hands everything to a private list composable.
 * That composable remembers the scroll state, resolves an accessibility string once, and calls a
 * LazyListScope builder that emits items rail by rail, in input order. Suggestion rails become
 * divided rows followed by a spacer, and top result rails become product cards under an optional
 * sticky header. Clicks and favorite actions are not handled here: each is forwarded as an id
 * string through the callbacks.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.res.stringResource
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.cards.shared.TopResultCard
import rbak.dtv.foundation.android.common.CommonSearchSuggestionCard
import rbak.dtv.foundation.android.extensions.menuDetailsPageId
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import unnamed.ProductModel
import unnamed.SearchRailModel
import unnamed.SuggestionContent
import unnamed.TopResult

@Composable
fun MobileSearchSuggestionsView(
    suggestions: PersistentList<SearchRailModel>,
    onClickDetails: (String) -> Unit,
    onClickSuggestion: (String) -> Unit,
    isFavoritesEnabled: Boolean = false,
    favorites: ImmutableList<String> = persistentListOf(),
    onClickFavorite: (String) -> Unit
) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(top = Size.forDevice(0, 0, 0, 24, 0).value),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Arguments go by position, and the two click callbacks share the type (String) -> Unit.
        // Swapping onClickSuggestion and onClickDetails here would still compile but would route
        // taps to the wrong handler.
        MobileSearchSuggestionsListView(
            suggestions,
            onClickSuggestion,
            onClickDetails,
            isFavoritesEnabled,
            favorites,
            onClickFavorite
        )
    }
}

@Composable
private fun MobileSearchSuggestionsListView(
    suggestions: PersistentList<SearchRailModel>,
    onClickSuggestion: (String) -> Unit,
    onClickDetails: (String) -> Unit,
    isFavoritesEnabled: Boolean = false,
    favorites: ImmutableList<String> = persistentListOf(),
    onClickFavorite: (String) -> Unit
) {
    // Remembered so the scroll position survives recomposition when the suggestions change.
    val state = rememberLazyListState()

    // Resolved here because the LazyListScope builder below is not composable and cannot call
    // stringResource. It is passed down as a plain String.
    val suggestionsLoadedDescription =
        stringResource(R.string.accessibility_search_suggestions_loaded)

    LazyColumn(
        state = state,
        contentPadding = PaddingValues(horizontal = Size.forDevice(0, 16, 24, 0, 0).value)
    ) {
        buildSuggestionsListContent(
            suggestions,
            suggestionsLoadedDescription,
            onClickSuggestion,
            favorites,
            onClickDetails,
            onClickFavorite,
            isFavoritesEnabled
        )
    }
}

// Adds the suggestion rows and top result sections of every rail to the list
private fun LazyListScope.buildSuggestionsListContent(
    suggestions: PersistentList<SearchRailModel>,
    suggestionsLoadedDescription: String,
    onClickSuggestion: (String) -> Unit,
    favorites: ImmutableList<String>,
    onClickDetails: (String) -> Unit,
    onClickFavorite: (String) -> Unit,
    isFavoritesEnabled: Boolean
) {
    // Each rail adds its own items in turn. Rails whose content is neither type add nothing, and
    // an empty suggestions list gives an empty list.
    for (rail in suggestions) {
        when (val content = rail.content) {
            is SuggestionContent -> {
                val items = content.models
                items(items.size, contentType = { null }) { index ->
                    val model = items[index]
                    // Every row is a polite live region carrying the same loaded description, so
                    // accessibility services announce it when rows appear. The children keep their
                    // own semantics.
                    Column(Modifier.semantics(mergeDescendants = false) {
                        liveRegion = LiveRegionMode.Polite
                        contentDescription = suggestionsLoadedDescription
                    }) {
                        CommonSearchSuggestionCard(suggestion = model, onSuggestionClick = onClickSuggestion)
                        HorizontalDivider(
                            Modifier.padding(horizontal = Size.forDevice(0, 16, 24, 0, 0).value),
                            color = Theme.colors.light5
                        )
                    }
                }

                // Added after the rows even when the rail has no models, so an empty suggestion
                // rail still leaves a gap.
                item { suggestionSpacerContent() }
            }

            is TopResult -> {
                val section = content.model
                val title = section.title
                val items: List<ProductModel>? = section.items

                // The header needs both parts. For example, a section with the title "Shows" and
                // two items gets a header. An empty title or null or empty items gives none.
                if (title.isNotEmpty() && !items.isNullOrEmpty()) {
                    stickyHeader { renderSuggestionHeader(content) }
                }

                // A null item list is treated as empty, so the rail adds no cards.
                val list: List<ProductModel> = items ?: emptyList()
                itemsIndexed(list, contentType = { _, _ -> null }) { index, model ->
                    val isFavorite = favorites.contains(model.id)
                    // The index counts from 0 within this rail only, not across the whole list.
                    TopResultCard(
                        index = index,
                        product = model,
                        onClick = {
                            onClickDetails(model.id)
                        },
                        isEnabled = isFavorite,
                        onUserActionPerformed = {
                            onClickFavorite(model.id)
                        },
                        onUserActionsDismissed = {
                            val menuDetailsPageId = model.menuDetailsPageId
                            if (menuDetailsPageId != null) {
                                // This goes through the same callback as a normal card click, but
                                // with the menu page id. When that id is null, dismissing does
                                // nothing.
                                onClickDetails(menuDetailsPageId)
                            }
                        },
                        isLongPressEnabled = isFavoritesEnabled
                    )
                }
            }

            else -> {}
        }
    }
}

// Sticky header showing the title of a top result section
@Composable
private fun renderSuggestionHeader(content: TopResult) {
    // The inner row fills the outer one at the same height, so its light5 background is drawn over
    // the outer dark4 one.
    Row(
        modifier = Modifier.Companion
            .fillMaxWidth()
            .height(Size.forDevice(0, 40, 48, 0, 0).value)
            .background(Theme.colors.dark4),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Row(
            modifier = Modifier.Companion
                .fillMaxWidth()
                .height(Size.forDevice(0, 40, 48, 0, 0).value)
                .background(Theme.colors.light5),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The title is centered vertically within the fixed-height row and inset from the
            // start edge.
            CommonTextView(
                text = content.model.title,
                modifier = Modifier.Companion
                    .padding(start = Size.forDevice(0, 16, 24, 0, 0).value)
                    .align(Alignment.CenterVertically),
                color = Theme.colors.textPrimary
            )
        }
    }
}

// Item shown after the suggestion rows of a rail
@Composable
private fun suggestionSpacerContent() {
    // The box has no content, so its size comes only from its bottom padding.
    Box(
        modifier = Modifier.Companion.padding(bottom = Size.forDevice(0, 0, 0, 24, 0).value)
    ) {
    }
}
