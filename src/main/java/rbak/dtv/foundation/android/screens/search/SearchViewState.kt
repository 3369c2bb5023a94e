/*
 * Search results view state holds a loading flag, optional result rails and an optional error, all
 * unset by default.
 */
package rbak.dtv.foundation.android.screens.search

import kotlinx.collections.immutable.ImmutableList
import unnamed.SearchRailModel

data class SearchViewState(
    val isLoading: Boolean = false,
    val results: ImmutableList<SearchRailModel>? = null,
    val error: SearchError? = null
)
