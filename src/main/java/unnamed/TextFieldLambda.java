/*
 * Adapts a text-field selection state and an index into a two-argument composable callback. invoke
 * unboxes the Composer and the changed-flags Integer, then calls one of two BasicTextField helpers
 * chosen by type: 0, or any other value.
 */
package unnamed;

import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.runtime.Composer;

public final class TextFieldLambda implements BinaryFunction {
    public final byte type;
    public final TextFieldSelectionState state;
    public final int index;

    public TextFieldLambda(TextFieldSelectionState state, int index, byte b) {
        this.type = b;
        this.state = state;
        this.index = index;
    }

    @Override // unnamed.BinaryFunction
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // changedArg must be a non-null Integer, or unboxing throws.
        int changed = (Integer) changedArg;
        switch (this.type) {
            case 0:
                return BasicTextFieldKt.k(this.state, this.index, composer, changed);
            default:
                return BasicTextFieldKt.h(this.state, this.index, composer, changed);
        }
    }
}
