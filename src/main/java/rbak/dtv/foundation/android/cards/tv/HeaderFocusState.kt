/*
 * Models which part of a TV header card holds focus, with each variant fixing five flags: whether
 * the product buttons or the description should request focus, whether Up opens the nav menu,
 * whether the description captures Down, and whether empty button slots are focusable. Initial
 * requests no focus and lets Up open the nav menu.
 */
package rbak.dtv.foundation.android.cards.tv

sealed class HeaderFocusState {
    abstract val shouldProductButtonsRequestFocus: Boolean
    abstract val shouldOpenNavMenuOnUpButton: Boolean
    abstract val shouldDescriptionCaptureOnDown: Boolean
    abstract val shouldDescriptionRequestFocus: Boolean
    abstract val isEmptyButtonsFocusable: Boolean

    data object Initial : HeaderFocusState() {
        override val shouldProductButtonsRequestFocus: Boolean = false
        override val shouldOpenNavMenuOnUpButton: Boolean = true
        override val shouldDescriptionCaptureOnDown: Boolean = false
        override val shouldDescriptionRequestFocus: Boolean = false
        override val isEmptyButtonsFocusable: Boolean = false
    }

    data class DescriptionFocused(
        val hasButtons: Boolean,
        val shouldRequestFocus: Boolean,
        val shouldCaptureOnDown: Boolean,
    ) : HeaderFocusState() {
        override val shouldProductButtonsRequestFocus: Boolean = false
        override val shouldOpenNavMenuOnUpButton: Boolean = true
        /**
         * Down is captured whenever buttons exist, or when the caller asks for it; for example,
         * hasButtons=false and shouldCaptureOnDown=true still gives true.
         */
        override val shouldDescriptionCaptureOnDown: Boolean = hasButtons || shouldCaptureOnDown
        override val shouldDescriptionRequestFocus: Boolean = shouldRequestFocus
        override val isEmptyButtonsFocusable: Boolean = false
    }

    data class ButtonsFocused(
        val isShowMoreEnabled: Boolean,
        val shouldRequestFocus: Boolean,
    ) : HeaderFocusState() {
        override val shouldProductButtonsRequestFocus: Boolean = shouldRequestFocus
        /**
         * Both flags are the inverse of isShowMoreEnabled, so they always agree: with show-more
         * enabled, Up does not open the nav menu and empty buttons cannot take focus.
         */
        override val shouldOpenNavMenuOnUpButton: Boolean = !isShowMoreEnabled
        override val shouldDescriptionCaptureOnDown: Boolean = true
        override val shouldDescriptionRequestFocus: Boolean = false
        override val isEmptyButtonsFocusable: Boolean = !isShowMoreEnabled
    }
}
