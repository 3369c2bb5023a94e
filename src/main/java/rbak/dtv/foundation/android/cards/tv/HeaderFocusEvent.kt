/*
 * Defines a closed set of singleton events for directional key presses from a header's buttons or
 * description, and for changes in whether buttons and show-more are available.
 */
package rbak.dtv.foundation.android.cards.tv

/**
 * Being sealed, a when over these events can be exhaustive without an else branch.
 */
sealed class HeaderFocusEvent {
    data object UpPressedFromButtons : HeaderFocusEvent()
    data object UpPressedFromDescription : HeaderFocusEvent()
    data object DownPressedFromButtons : HeaderFocusEvent()
    data object DownPressedFromDescription : HeaderFocusEvent()
    data object LeftPressedFromDescription : HeaderFocusEvent()
    data object ButtonsAvailable : HeaderFocusEvent()
    data object NoButtonsAvailable : HeaderFocusEvent()
    data object ShowMoreEnabled : HeaderFocusEvent()
    data object ShowMoreDisabled : HeaderFocusEvent()
}
