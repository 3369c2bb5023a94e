/*
 * Routes a one-argument callback to one of five text-field state operations chosen by selector,
 * passing the held state and the argument cast to the type that operation expects.
 */
package unnamed;

import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextFieldPointerModifier_commonKt;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.text.input.ImeAction;
import androidx.compose.ui.text.input.TextFieldValue;

public final class TextFieldCallback implements Function1 {
    public final byte selector;
    public final LegacyTextFieldState state;

    public TextFieldCallback(LegacyTextFieldState state, byte selector) {
        this.selector = selector;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p) {
        switch (selector) {
            case 0:
                // Selector 0 expects layout coordinates, 1 a text field value, 2 and 3 an IME
                // action, and any other value a Boolean; an argument of the wrong type fails with
                // ClassCastException.
                return CoreTextFieldKt.s(state, (LayoutCoordinates) p);
            case 1:
                return LegacyTextFieldState.a(state, (TextFieldValue) p);
            case 2:
                return LegacyTextFieldState.c(state, (ImeAction) p);
            case 3:
                return LegacyTextFieldState.b(state, (ImeAction) p);
            default:
                return TextFieldPointerModifier_commonKt.b(state, (Boolean) p);
        }
    }
}
