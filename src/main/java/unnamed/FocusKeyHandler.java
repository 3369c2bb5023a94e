/*
 * Handles a Compose key event by moving focus through the given FocusManager and reports, as a
 * Boolean, whether focus moved.
 */
package unnamed;

import android.view.KeyEvent;

import androidx.compose.ui.focus.FocusDirection;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.input.key.Key;
import androidx.compose.ui.input.key.KeyEventType;
import androidx.compose.ui.input.key.KeyEvent_androidKt;

/**
 * Moves focus up or down when a D-pad up or down key is pressed.
 */
public final class FocusKeyHandler implements mo4 {
    public final FocusManager focusManager;

    public FocusKeyHandler(FocusManager focusManager) {
        this.focusManager = focusManager;
    }

    @Override
    public final Object invoke(Object obj) {
        // The Compose KeyEvent wraps a platform KeyEvent. Calling getClass() on the unwrapped
        // event throws NullPointerException if it is null.
        KeyEvent event = ((androidx.compose.ui.input.key.KeyEvent) obj).unbox_impl();
        event.getClass();
        boolean handled = false;
        // Only key-down events act. Key-up events, even for the arrow keys, return false, as do
        // all other keys.
        if (KeyEventType.equals_impl0(KeyEvent_androidKt.getType_ZmokQxo(event), KeyEventType.Companion.getKeyDown_CS__XNY())) {
            long value = KeyEvent_androidKt.getKey_ZmokQxo(event);
            Key.Companion companion = Key.Companion;
            if (Key.equals_impl0(value, companion.getDirectionUp_EK5gGoQ())) {
                // The result is whatever moveFocus returns, so a press that finds nothing to focus
                // in that direction also reports false.
                handled = this.focusManager.moveFocus_3ESFkO8(FocusDirection.Companion.getUp_dhqQ_8s());
            } else if (Key.equals_impl0(value, companion.getDirectionDown_EK5gGoQ())) {
                handled = this.focusManager.moveFocus_3ESFkO8(FocusDirection.Companion.getDown_dhqQ_8s());
            }
        }
        return Boolean.valueOf(handled);
    }
}
