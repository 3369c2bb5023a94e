/*
 * Navigation outcomes of the interactive screen: close the game or open login.
 */
package rbak.dtv.foundation.android.screens.interactive

sealed class InteractiveNavigationEvent {
    data object CloseGame : InteractiveNavigationEvent()
    data object NavigateToLogin : InteractiveNavigationEvent()
}
