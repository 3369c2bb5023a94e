/*
 * Captures a message, two packed colors and a changed mask, and when invoked with a Composer
 * renders CommonMessage with them.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brarito.core.mol.ui.common.CommonMessageKt;

public final class CommonMessageComposable implements SuspendFunction2 {
    public final String message;
    public final long textColor;
    public final long backgroundColor;
    public final int changed;

    public CommonMessageComposable(int i, String str, long j, long j2) {
        this.message = str;
        this.textColor = j;
        this.backgroundColor = j2;
        this.changed = i;
    }

    @Override // unnamed.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The second argument is unboxed and discarded; OR-ing 1 into changed sets the force bit
        // before Compose's updateChangedFlags, as restart lambdas do.
        CommonMessageKt.CommonMessage_1wkBAMs(this.message, this.textColor, this.backgroundColor, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return c8c.a;
    }
}
