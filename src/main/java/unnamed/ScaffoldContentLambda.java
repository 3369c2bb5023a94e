/*
 * Captures color, onDismiss, visible and changed for one composable call and replays them when
 * invoked with a Composer and a changed-flags Integer. kind 0 forwards to BackdropScaffoldKt.w,
 * kind 1 to DrawerKt.f, and any other value to ModalBottomSheetKt.f, all with the same argument
 * order.
 */
package unnamed;

import androidx.compose.material.BackdropScaffoldKt;
import androidx.compose.material.DrawerKt;
import androidx.compose.material.ModalBottomSheetKt;
import androidx.compose.runtime.Composer;

public final class ScaffoldContentLambda implements SuspendFunction2 {
    public final byte kind;
    public final long color;
    public final NodeFactory onDismiss;
    public final boolean visible;
    public final int changed;

    public ScaffoldContentLambda(long color, NodeFactory onDismiss, boolean visible, int changed, byte kind) {
        this.kind = kind;
        this.color = color;
        this.onDismiss = onDismiss;
        this.visible = visible;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                // changedArg is unboxed with intValue, so it must be a non-null Integer.
                return BackdropScaffoldKt.w(this.color, this.onDismiss, this.visible, this.changed, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 1:
                return DrawerKt.f(this.color, this.onDismiss, this.visible, this.changed, (Composer) composerArg, ((Integer) changedArg).intValue());
            default:
                return ModalBottomSheetKt.f(this.color, this.onDismiss, this.visible, this.changed, (Composer) composerArg, ((Integer) changedArg).intValue());
        }
    }
}
