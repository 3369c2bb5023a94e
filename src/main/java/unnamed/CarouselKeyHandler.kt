/*
 * Turns key presses on a TV carousel into focus moves or changes of the active item. An instance
 * is itself the key-event callback. It drops key-up events, sends Back out of the carousel, and
 * passes Left and Right along with the platform KeyEvent to handleKeyEvent. That method chooses
 * between moving focus among the children and stepping the carousel through moveFocusInDirection.
 * Stepping writes activeIndex and movingBackward in the shared CarouselIndexState and then asks
 * the requester for focus.
 */
package unnamed

import android.view.KeyEvent
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.tv.material3.CarouselKt

class CarouselKeyHandler(
    val focusManager: FocusManager,
    val focusStateProvider: () -> FocusState?,
    val carouselState: CarouselIndexState,
    val index: Int,
    val wrap: Boolean,
    val requester: FocusRequester
) : (androidx.compose.ui.input.key.KeyEvent) -> Boolean {

    override fun invoke(event: androidx.compose.ui.input.key.KeyEvent): Boolean {
        var handled = false
        // A key-up returns false at once, so only key-down events can change focus or the
        // carousel.
        if (event.type == KeyEventType.KeyUp) return handled

        when {
            // Back moves focus out of the carousel but leaves handled false, so the event still
            // reaches other handlers.
            event.key == Key.Companion.Back -> {
                focusManager.moveFocus(FocusDirection.Exit)
            }
            event.key == Key.Companion.DirectionLeft -> {
                handled = handleKeyEvent(
                    event.nativeKeyEvent,
                    focusStateProvider,
                    carouselState,
                    index,
                    wrap,
                    focusManager,
                    requester,
                    FocusDirection.Left
                )
            }
            event.key == Key.Companion.DirectionRight -> {
                handled = handleKeyEvent(
                    event.nativeKeyEvent,
                    focusStateProvider,
                    carouselState,
                    index,
                    wrap,
                    focusManager,
                    requester,
                    FocusDirection.Right
                )
            }
        }
        return handled
    }
    companion object {
        @JvmStatic
        fun handleKeyEvent(
            event: KeyEvent,
            focusStateProvider: () -> FocusState?,
            carouselState: CarouselIndexState,
            index: Int,
            wrap: Boolean,
            focusManager: FocusManager,
            requester: FocusRequester,
            direction: FocusDirection
        ): Boolean {
            // Auto-repeats of a held key are consumed with no effect, so one press moves at most
            // one step.
            if (event.repeatCount > 0) return true
            val focusState = focusStateProvider()
            // This branch runs when the carousel node itself holds focus, rather than one of its
            // children.
            if (focusState?.isFocused == true) {
                val defaultResult =
                    CarouselKt.g(direction, carouselState, index, wrap)
                // When CarouselKt.g returns true, the event is returned unhandled. Otherwise the
                // carousel steps and the event is consumed.
                return if (defaultResult) false else {
                    moveFocusInDirection(carouselState, index, requester, direction, wrap)
                    true
                }
            }

            // Focus is on a child or elsewhere, so focus first tries to move in the key's
            // direction. Only if nothing moves and the carousel still contains focus does the
            // carousel step. The key is consumed either way.
            val hasMoved = focusManager.moveFocus(direction)
            if (!hasMoved) {
                val focusState = focusStateProvider()
                if (focusState?.hasFocus == true) {
                    moveFocusInDirection(carouselState, index, requester, direction, wrap)
                }
            }
            return true
        }

        @JvmStatic
        fun moveFocusInDirection(
            state: CarouselIndexState,
            index: Int,
            requester: FocusRequester,
            direction: FocusDirection,
            wrap: Boolean
        ) {
            // Which key steps backward depends on wrap. With wrap, Left steps back and Right calls
            // moveToNextItem; without wrap the two are swapped. Other directions do nothing.
            when (direction) {
                FocusDirection.Left -> {
                    if (wrap) {
                        val active: MutableIntState = state.activeIndex
                        // index is the modulus of the backward step, so a zero index skips the
                        // step and avoids a division by zero in floorMod. Example: with index 5,
                        // active 0 becomes 4 and active 3 becomes 2.
                        if (index != 0) {
                            state.movingBackward = true
                            active.intValue = Math.floorMod(active.intValue - 1, index)
                        }
                    } else {
                        state.moveToNextItem(index)
                    }
                    // Focus is requested even when no step was taken.
                    requester.requestFocus()
                }
                FocusDirection.Right -> {
                    if (wrap) {
                        state.moveToNextItem(index)
                    } else {
                        val active: MutableIntState = state.activeIndex
                        if (index != 0) {
                            state.movingBackward = true
                            active.intValue = Math.floorMod(active.intValue - 1, index)
                        }
                    }
                    requester.requestFocus()
                }
            }
        }
    }
}
