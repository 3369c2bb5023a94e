/*
 * Defines favorites navigation events as a sealed set whose only case is ToLogin.
 */
package rbak.dtv.foundation.android.screens.shared.favorites

sealed interface FavoritesNavigationEvent {
    data object ToLogin : FavoritesNavigationEvent
}
