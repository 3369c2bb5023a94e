/*
 * Outcomes of a favorite change: an added or removed product ID, or an error.
 */
package rbak.dtv.foundation.android.screens.shared.favorites

sealed interface FavoriteMessage {
    data class Added(val id: String) : FavoriteMessage
    data class Removed(val id: String) : FavoriteMessage
    data object Error : FavoriteMessage
}
