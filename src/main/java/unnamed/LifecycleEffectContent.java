/*
 * Acts as a restart lambda that re-invokes a lifecycle effect composable with the captured owner,
 * callback and flags. A kind of 0 selects LifecycleResumeEffect, and any other value selects
 * LifecycleStartEffect. The Composer arrives as the first argument, and the second integer
 * argument is read but ignored.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.lifecycle.compose.LifecycleEffectKt;

public final class LifecycleEffectContent implements Function2 {
    public final byte kind;
    public final LifecycleOwner owner;
    public final Function1 event;
    public final int changed;
    public final int flags;

    public LifecycleEffectContent(LifecycleOwner lifecycleOwner, Function1 function1, int i, int i2, byte b) {
        this.kind = b;
        this.owner = lifecycleOwner;
        this.event = function1;
        this.changed = i;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        int i = this.flags;
        int i2 = this.changed;
        Function1 function1 = this.event;
        LifecycleOwner lifecycleOwner = this.owner;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (b) {
            case 0:
                // OR-ing 1 into the captured changed flags before passing them through
                // updateChangedFlags is the usual Compose restart pattern. The flags value is
                // passed unchanged.
                LifecycleEffectKt.LifecycleResumeEffect(lifecycleOwner, function1, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1),
                        i);
                return unit;
            default:
                LifecycleEffectKt.LifecycleStartEffect(lifecycleOwner, function1, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1),
                        i);
                return unit;
        }
    }
}
