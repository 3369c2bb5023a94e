/*
 * A one-argument function whose kind byte chooses between two calls that share the same four
 * stored values. Kind 0, from the header constructor, places a collapsible header in a placement
 * scope. Kind 1, from the string and list constructor, applies an edit to a text field buffer.
 */
package unnamed;

import androidx.compose.foundation.text.input.TextFieldBuffer;
import androidx.compose.foundation.text.input.internal.ImeEditCommand_androidKt;
import androidx.compose.ui.layout.Placeable;

import java.util.List;

import rbak.dtv.foundation.android.extensions.HeaderCollapseExtensionsKt;
import rbak.dtv.foundation.android.extensions.HeaderCollapseState;

public final class PlacementFunction implements Function1 {
    public final byte kind;
    public final Object placeable;
    public final Object state;
    public final boolean flag;
    public final int offset;

    public PlacementFunction(String state, List placeable, int offset, boolean flag) {
        this.kind = 1;
        this.state = state;
        this.placeable = placeable;
        this.offset = offset;
        this.flag = flag;
    }

    public PlacementFunction(boolean flag, HeaderCollapseState state, Placeable placeable, int offset) {
        this.kind = 0;
        this.flag = flag;
        this.state = state;
        this.placeable = placeable;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must match the kind, or the cast throws ClassCastException: a
        // Placeable.PlacementScope for kind 0 and a TextFieldBuffer otherwise. state and placeable
        // are cast back to the types each constructor stored.
        switch (this.kind) {
            case 0:
                return HeaderCollapseExtensionsKt.placeCollapsibleHeader( this.flag, (HeaderCollapseState) this.state, (Placeable) this.placeable, this.offset, (Placeable.PlacementScope) obj);
            default:
                return ImeEditCommand_androidKt.f((String) this.state, (List) this.placeable, this.offset, this.flag, (TextFieldBuffer) obj);
        }
    }
}
