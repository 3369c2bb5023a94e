/*
 * A no-argument action that moves focus to a FocusRequester and then runs a callback.
 */
package unnamed

import androidx.compose.ui.focus.FocusRequester
import rbak.dtv.foundation.android.screens.contentrestriction.tv.requestFocusThen

class FocusRequestAction(val fr: FocusRequester, val callback: () -> Unit, val mode: Byte) : () -> Unit {
    override fun invoke() {
        // Modes 0 and 1 request focus directly and then call back; any other mode hands both to
        // requestFocusThen.
        when (mode) {
            0.toByte() -> {
                fr.requestFocus()
                callback()
            }
            1.toByte() -> {
                fr.requestFocus()
                callback()
            }
            else -> {
                requestFocusThen(fr, callback)
            }
        }
    }
}
