/*
 * The menu is either closed and hidden, closed and visible, or opened.
 */
package rbak.dtv.foundation.android.screens.main.tv

sealed class NavMenuState {
    data object ClosedHidden : NavMenuState()
    data object ClosedVisible : NavMenuState()
    data object OpenedVisible : NavMenuState()
}
