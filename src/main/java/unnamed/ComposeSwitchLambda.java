/*
 * Holds two ap4 values and a flags integer, and on invoke passes them, together with the Composer
 * and the changed mask it receives, to one of four Compose material functions chosen by kind.
 */
package unnamed;

import androidx.compose.material.SnackbarKt;
import androidx.compose.material.TabKt;
import androidx.compose.runtime.Composer;

public final class ComposeSwitchLambda implements ap4 {
    public final byte kind;
    public final ap4 first;
    public final ap4 second;
    public final int changedFlags;

    public ComposeSwitchLambda(ap4 first, ap4 second, int changedFlags, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        byte kind = this.kind;
        Composer composer = (Composer) composerArg;
        // The second argument must be an Integer: any other type fails the cast, and null fails on
        // unboxing.
        int changed = (Integer) changedArg;
        // Kinds 0 and 1 pick the Snackbar functions and 2 the material Tab function; any other
        // byte falls through to the material3 Tab function.
        switch (kind) {
            case 0:
                return SnackbarKt.l(this.first, this.second, this.changedFlags, composer, changed);
            case 1:
                return SnackbarKt.c(this.first, this.second, this.changedFlags, composer, changed);
            case 2:
                return TabKt.e(this.first, this.second, this.changedFlags, composer, changed);
            default:
                return androidx.compose.material3.TabKt.b(this.first, this.second, this.changedFlags, composer, changed);
        }
    }
}
