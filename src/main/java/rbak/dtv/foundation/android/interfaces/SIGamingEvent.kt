/*
 * Sealed set of two singleton events: closing the game and opening the login page.
 */
package rbak.dtv.foundation.android.interfaces

sealed class SIGamingEvent {
    data object CloseGame : SIGamingEvent()
    data object OpenLoginPage : SIGamingEvent()
}
