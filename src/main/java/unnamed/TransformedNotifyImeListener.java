/*
 * Compose text field listener that forwards each IME change notification to a static helper of
 * TransformedTextFieldState, together with the wrapped listener and the transformed state. It
 * keeps no state beyond those two references.
 */
package unnamed;

import androidx.compose.foundation.text.input.TextFieldCharSequence;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.foundation.text.input.internal.TransformedTextFieldState;

public final class TransformedNotifyImeListener implements TextFieldState.NotifyImeListener {
    public final TextFieldState.NotifyImeListener listener;

    public final TransformedTextFieldState state;

    public TransformedNotifyImeListener(
            TransformedTextFieldState state,
            TextFieldState.NotifyImeListener listener
    ) {
        this.listener = listener;
        this.state = state;
    }

    /**
     * The old value, new value and restart flag are passed on unchanged, along with the stored
     * listener and state.
     */
    @Override
    public final void onChange(
            TextFieldCharSequence oldValue,
            TextFieldCharSequence newValue,
            boolean restartImeIfContentChanges
    ) {
        TransformedTextFieldState.c(
                this.listener,
                this.state,
                oldValue,
                newValue,
                restartImeIfContentChanges
        );
    }
}
