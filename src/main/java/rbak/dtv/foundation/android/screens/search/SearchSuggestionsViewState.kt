/*
 * Search suggestions view state holds a loading flag, an optional suggestion list and an optional
 * error, all unset by default.
 */
package rbak.dtv.foundation.android.screens.search

import kotlinx.collections.immutable.ImmutableList
import unnamed.SuggestionModel

data class SearchSuggestionsViewState(
    val isLoading: Boolean = false,
    val searchSuggestions: ImmutableList<SuggestionModel>? = null,
    val error: SearchError? = null
)
