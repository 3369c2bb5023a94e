package rbak.dtv.foundation.android.screens.search

import unnamed.dl8

/**
 * The defaults describe an idle state: not loading, no suggestions, no error.
 */
data class SearchSuggestionsViewState(
    val isLoading: Boolean = false,
    val searchSuggestions: dl8<SearchSuggestion>? = null,
    val error: SearchError? = null
)
