/*
 * Captures two floats and a type byte as a one-argument function. Types 0 to 3 pass both floats
 * plus the argument to drawer-anchor, offset or padding helpers; any other type treats the
 * argument as a Boolean and picks one of the two floats.
 */
package unnamed;

import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material.DraggableAnchorsConfig;
import androidx.compose.material.DrawerKt;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.tv.material3.SwitchKt;

public final class FloatRangeLambda implements UnaryFunction {
    public final byte type;
    public final float start;
    public final float end;

    public FloatRangeLambda(float start, float end, byte b) {
        this.type = b;
        this.start = start;
        this.end = end;
    }

    @Override // unnamed.UnaryFunction
    public final Object invoke(Object argument) {
        switch (this.type) {
            case 0:
                return DrawerKt.d(this.start, this.end, (DraggableAnchorsConfig) argument);
            case 1:
                return OffsetKt.c(this.start, this.end, (InspectorInfo) argument);
            case 2:
                return OffsetKt.a(this.start, this.end, (InspectorInfo) argument);
            case 3:
                return PaddingKt.a(this.start, this.end, (InspectorInfo) argument);
            default:
                // For example start 1.0 and end 0.5 yield 1.0 for true and 0.5 for false; the
                // argument must be a non-null Boolean or unboxing throws.
                boolean checked = (Boolean) argument;
                float switchDefault = SwitchKt.a;
                return checked ? this.start : this.end;
        }
    }
}
