package rbak.dtv.foundation.android.core.xr.nav

/**
 * A query the user picked, handed to the search bar through [SpatialSearchBarData.pickedQuery].
 *
 * - [text] - the query text that was picked.
 */
class PickedQuery(
    val text: String,
)
