/*
 * Defers one of three Compose calls until it is invoked with a Composer and a changed-flags value.
 * The kind byte, set by the constructor used, picks the call: kind 0 draws a player surface for
 * the Player in payload, kind 1 draws the splash animation with the NodeFactory in payload, and
 * kind 2 calls TimePickerDialogDefaults.a. Kinds 0 and 1 return the shared c8c.a value, while kind
 * 2 returns whatever its call returns.
 */
package unnamed;

import androidx.compose.material3.TimePickerDialogDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.media3.common.Player;
import androidx.media3.ui.compose.PlayerSurfaceKt;

import rbak.dtv.android.feature.splash.impl.SplashLottieKt;

/* Composable lambda: kind 0 renders the player surface, 1 the splash animation, otherwise a time picker dialog part. */
public final class PlayerSplashLambda implements ap4 {
    public final byte kind;
    public final int index;
    /**
     * Holds a Player, a NodeFactory or a TimePickerDialogDefaults depending on kind, and invoke
     * casts it back to match.
     */
    public final Object payload;
    public final Modifier modifier;
    public final int changedFlags;
    public final int changedFlags2;

    public PlayerSplashLambda(Player controller, Modifier modifier, int index, int changedFlags, int changedFlags2) {
        this.kind = 0;
        this.payload = controller;
        this.modifier = modifier;
        this.index = index;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    public PlayerSplashLambda(int index, NodeFactory nodeFactory, Modifier modifier, int changedFlags, int changedFlags2) {
        this.kind = 1;
        this.index = index;
        this.payload = nodeFactory;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    public PlayerSplashLambda(TimePickerDialogDefaults timePickerDialogDefaults, int index, Modifier modifier, int changedFlags, int changedFlags2) {
        this.kind = 2;
        this.payload = timePickerDialogDefaults;
        this.index = index;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        c8c unit = c8c.a;
        switch (this.kind) {
            case 0:
                // Sets the lowest bit of the stored flags before passing them through
                // updateChangedFlags, so 6 becomes 7. Kinds 0 and 1 ignore the changedArg given to
                // invoke.
                PlayerSurfaceKt.PlayerSurface((Player) this.payload, this.modifier, this.index, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.changedFlags2);
                return unit;
            case 1:
                SplashLottieKt.SplashLottie(this.index, (NodeFactory) this.payload, this.modifier, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.changedFlags2);
                return unit;
            default:
                // Unlike the other kinds, this one passes the stored flags unchanged and unboxes
                // the boxed changedArg as the last argument.
                return TimePickerDialogDefaults.a((TimePickerDialogDefaults) this.payload, this.index, this.modifier, this.changedFlags, this.changedFlags2, (Composer) composer, ((Integer) changedArg).intValue());
        }
    }
}
