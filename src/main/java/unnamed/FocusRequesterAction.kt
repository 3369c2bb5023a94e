/*
 * Serves as one lambda type for several focus hooks, and the kind byte decides how the argument is
 * treated. Kinds 0 and 1 set the down or up neighbour, and kind 2 installs a kind-3 exit handler.
 * Any other kind requests focus when given layout coordinates.
 */
package unnamed

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusEnterExitScope
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.LayoutCoordinates

class FocusRequesterAction constructor(val requester: FocusRequester, private val kind: Byte) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (kind) {
            2.toByte() -> with(value as FocusProperties) {
                onExit = FocusRequesterAction(requester, 3.toByte())
            }
            3.toByte() -> with(value as FocusEnterExitScope) {
                // The exit handler redirects focus only for leftward exits, and only when a
                // requester other than Default was supplied.
                if (requestedFocusDirection == FocusDirection.Left &&
                    requester != FocusRequester.Default) {
                    requester.requestFocus()
                }
            }
            0.toByte() -> with(value as FocusProperties) {
                down = requester
            }
            1.toByte() -> with(value as FocusProperties) {
                up = requester
            }
            else -> with(value as LayoutCoordinates) {
                requester.requestFocus()
            }
        }
    }
}
