package rbak.dtv.foundation.android.core.xr.nav

/**
 * The data a search bar needs: the query it displays, and the callbacks it drives.
 *
 * - [query] - the current query
 * - [onQueryChange] - fires when the query changes
 * - [onSearch] - fires when the query is submitted
 * - [onClear] - fires when the query is cleared
 * - [pickedQuery] - a query the user picked, if any. See [PickedQuery].
 */
data class SpatialSearchBarData(
    val query: String,
    val onQueryChange: (String) -> Unit,
    val onSearch: (String) -> Unit,
    val onClear: () -> Unit,
    val pickedQuery: PickedQuery? = null,
)
