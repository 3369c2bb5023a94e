/*
 * Captures every argument of a CommonSwitchView call so that Compose can run the call again as a
 * function of (composer, changed). Each invocation replays the stored modifier, state, colors and
 * callback against the composer it is given.
 */
package unnamed;

import androidx.compose.material3.SwitchColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import rbak.views.android.common.views.common.CommonSwitchViewKt;

public final class CommonSwitchViewLambda implements Function2 {
    public final Modifier modifier;
    public final boolean checked;
    public final boolean enabled;
    public final long trackColor;
    public final SwitchColors colors;
    public final boolean thumbVisible;
    public final Function1 onCheckedChange;
    public final int changedFlags;
    public final int defaultFlags;

    public CommonSwitchViewLambda(Modifier modifier, boolean checked, boolean enabled, long trackColor, SwitchColors switchColors, boolean thumbVisible, Function1 onCheckedChange, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.checked = checked;
        this.enabled = enabled;
        this.trackColor = trackColor;
        this.colors = switchColors;
        this.thumbVisible = thumbVisible;
        this.onCheckedChange = onCheckedChange;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // ORs bit 0 into the stored flags before updateChangedFlags adjusts them, as Compose
        // restart lambdas do. defaultFlags goes through unchanged, so parameters that were
        // defaulted stay defaulted.
        CommonSwitchViewKt.CommonSwitchView(this.modifier, this.checked, this.enabled, this.trackColor, this.colors, this.thumbVisible, this.onCheckedChange, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        // Returns Unit to satisfy the Function2 return type.
        return Unit.INSTANCE;
    }
}
