package rbak.dtv.foundation.android.screens.search

import unnamed.dl8

/**
 * The defaults describe an idle state: not loading, no results, no error.
 */
data class SearchViewState(
    val isLoading: Boolean = false,
    val results: dl8<Feed>? = null,
    val error: SearchError? = null
)
