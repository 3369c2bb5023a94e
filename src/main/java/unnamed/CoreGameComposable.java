/*
 * Captures the arguments of one CoreGame composable call and replays them whenever it is invoked
 * with a Composer, returning Unit. The width, height, enabled, animated and extraFlags values pass
 * through unchanged; only the changed flags are adjusted.
 */
package unnamed;

import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brarito.core.mol.CoreGameKt;

public final class CoreGameComposable implements SuspendFunction2 {
    public final Bundle bundle;
    public final GameConfig callback;
    public final boolean enabled;
    public final boolean animated;
    public final float width;
    public final float height;
    public final int changedFlagsInput;
    public final int extraFlags;

    public CoreGameComposable(Bundle bundle, GameConfig callback, boolean enabled, boolean animated, float width, float height, int changedFlagsInput, int extraFlags) {
        this.bundle = bundle;
        this.callback = callback;
        this.enabled = enabled;
        this.animated = animated;
        this.width = width;
        this.height = height;
        this.changedFlagsInput = changedFlagsInput;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changed) {
        Composer $composer = (Composer) composerObj;
        ((Integer) changed).intValue();
        // ORs bit 0 into the stored flags before updateChangedFlags; for example, a stored 4
        // becomes 5.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlagsInput | 1);
        CoreGameKt.CoreGame_AGcomas(bundle, callback, enabled, animated, width, height, $composer, changedFlags, extraFlags);
        return Unit.INSTANCE;
    }
}
