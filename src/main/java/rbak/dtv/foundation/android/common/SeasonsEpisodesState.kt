/*
 * Bundles a nullable selected season index and scroll target with callbacks for focus, scroll and
 * selection changes.
 */
package rbak.dtv.foundation.android.common

data class SeasonsEpisodesState(
    val selectedSeasonIndex: Int?,
    val itemToScrollTo: Int?,
    val onItemFocused: (Int) -> Unit = {},
    val onEpisodeScroll: (Int) -> Unit = {},
    val updateItemToScrollTo: (Int) -> Unit,
    val onSelectSeasonIndex: (Int) -> Unit,
)
