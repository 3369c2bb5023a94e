/*
 * Waits for the first pointer down in the Initial pass, even if that down is already consumed,
 * then calls onTouchDown on the given swipe.
 */
package rbak.dtv.foundation.android.screens.epg.common.v2

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

internal object OneChannelSwipeGesture {
    suspend operator fun invoke(scope: AwaitPointerEventScope, swipe: OneChannelSwipe) = with(scope) {
        awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
        swipe.onTouchDown()
    }
}
