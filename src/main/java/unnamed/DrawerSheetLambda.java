/*
 * Captures every argument of a drawer or bottom sheet composable so it can be called later as a
 * two-argument function of a Composer and an int. The kind byte picks the target when invoked: 0
 * forwards to DrawerKt.B, 1 to DrawerKt.r, and any other value to ModalBottomSheetKt.k. Each
 * target receives the stored fields unchanged, followed by the composer and the int.
 */
package unnamed;

import androidx.compose.material.BottomDrawerState;
import androidx.compose.material.DrawerKt;
import androidx.compose.material.DrawerState;
import androidx.compose.material.ModalBottomSheetKt;
import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.jvm.functions.Function3;

public final class DrawerSheetLambda implements SuspendFunction2 {
    public final byte kind;
    public final Function3 content;
    public final Modifier modifier;
    /**
     * Typed as Object because its real type depends on kind: BottomDrawerState for 0, DrawerState
     * for 1, ModalBottomSheetState otherwise. A mismatch surfaces as a ClassCastException only
     * when invoke runs.
     */
    public final Object state;
    public final boolean enabled;
    public final Shape shape;
    public final float elevation;
    public final long backgroundColor;
    public final long contentColor;
    public final long scrimColor;
    public final SuspendFunction2 sheetContent;
    /**
     * Both flag words are captured once and forwarded as they are; only the int given to invoke
     * varies between calls.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public DrawerSheetLambda(Function3 content, Modifier modifier, Object state, boolean enabled, Shape shape, float elevation, long backgroundColor, long contentColor, long scrimColor, SuspendFunction2 sheetContent, int changedFlags, int defaultFlags, byte kind) {
        this.kind = kind;
        this.content = content;
        this.modifier = modifier;
        this.state = state;
        this.enabled = enabled;
        this.shape = shape;
        this.elevation = elevation;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.scrimColor = scrimColor;
        this.sheetContent = sheetContent;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        switch (kind) {
            case 0: {
                final Composer composer = (Composer) o;
                // Unboxes the second argument, so every branch needs a non-null Integer here.
                final int intValue = (int) o2;
                return DrawerKt.B(this.content, this.modifier, (BottomDrawerState) this.state, this.enabled, this.shape, this.elevation, this.backgroundColor, this.contentColor, this.scrimColor, this.sheetContent, this.changedFlags, this.defaultFlags, composer, intValue);
            }
            case 1: {
                final Composer composer = (Composer) o;
                final int intValue = (int) o2;
                return DrawerKt.r(this.content, this.modifier, (DrawerState) this.state, this.enabled, this.shape, this.elevation, this.backgroundColor, this.contentColor, this.scrimColor, this.sheetContent, this.changedFlags, this.defaultFlags, composer, intValue);
            }
            // Any kind other than 0 or 1, such as 2 or 7, lands here.
            default: {
                final Composer composer = (Composer) o;
                final int intValue = (int) o2;
                return ModalBottomSheetKt.k(this.content, this.modifier, (ModalBottomSheetState) this.state, this.enabled, this.shape, this.elevation, this.backgroundColor, this.contentColor, this.scrimColor, this.sheetContent, this.changedFlags, this.defaultFlags, composer, intValue);
            }
        }
    }
}
