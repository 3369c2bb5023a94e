/*
 * A two-argument function object that takes a Composer and a boxed int and calls one of two
 * back-handler composables with the captured enabled flag, onBack handler and change flags.
 * classId picks the callee, so one class serves both restart lambdas.
 */
package unnamed;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.material3.internal.BackHandler_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class BackHandlerComposable implements Function2 {
    
    public final byte classId;
    public final int $updateChangedFlags;
    public final int $changed1;
    public final NoOpHandler $onBack;
    public final boolean $enabled;
    
    public BackHandlerComposable(boolean enabled, NoOpHandler onBack, int $updateChangedFlags, int $changed1, byte classId) {
        super();
        this.classId = classId;
        this.$enabled = enabled;
        this.$onBack = onBack;
        this.$updateChangedFlags = $updateChangedFlags;
        this.$changed1 = $changed1;
    }
    
    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (classId) {
            case 0: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                // OR-ing in 1 sets the force bit before the runtime recomputes the flags, so the
                // restarted call runs again. The int in p1 is unboxed but not used in this branch,
                // and a non-Integer p1 throws.
                int $updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$updateChangedFlags | 1);
                BackHandlerKt.BackHandler(this.$enabled, this.$onBack, composer, $updateChangedFlags, this.$changed1);
                return Unit.INSTANCE;
            }
            // Every classId other than 0 lands here. Unlike case 0, the stored flags are passed on
            // unchanged and p1 is forwarded to the callee.
            default: {
                Composer composer = (Composer) p0;
                int p1Int = (Integer) p1;
                return BackHandler_androidKt.b(this.$enabled, this.$onBack, this.$updateChangedFlags, this.$changed1, composer, p1Int);
            }
        }
    }
}
