/*
 * Stores every argument of an app bar composable call and replays them when invoked with a
 * Composer and an int. The constructor chosen fixes kind: the first one sets 1 and calls the
 * androidx.compose.material AppBarKt.d, and the second sets 0 and calls the material3 AppBarKt.H.
 * Both constructors store the same nine values in a different parameter order, so callers must
 * match the order of the constructor they use.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function3;

public final class AppBarContent  implements SuspendFunction2 {

    /**
     * Only 1 selects the material branch; 0, and any other value, reaches the default material3
     * branch.
     */
    public final byte kind;

    public final WindowInsets windowInsets;

    public final  Modifier modifier;

    public final long containerColor;

    public final long contentColor;

    public final float elevation;

    public final PaddingValues contentPadding;

    public final Function3 titleContent;

    /**
     * Both change-flag ints pass unchanged to the target function, ahead of the Composer and int
     * given to invoke.
     */
    public final int changedFlags;

    public final int changedFlags2;


    /**
     * Here windowInsets is the first parameter, which distinguishes this constructor's order from
     * the kind-0 one below.
     */
    public AppBarContent(final WindowInsets windowInsets, final Modifier modifier, final long containerColor, final long contentColor, final float elevation, final PaddingValues paddingValues, final Function3 title, final int changedFlags, final int changedFlags2) {
        this.kind = 1;

        this.windowInsets = windowInsets;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.contentPadding = paddingValues;
        this.titleContent  = title;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public Object invoke(final Object o, final Object o2) {
        Object kt = null;
        switch (this.kind) {
            default:
                final Composer composer = (Composer)o;
                // o2 is unboxed from Integer, so a null or non-Integer argument fails here before
                // any composable runs.
                final int n = (int)o2;
                kt = AppBarKt.H(this.windowInsets, this.modifier, this.containerColor, this.contentColor, this.elevation, this.contentPadding, this.titleContent, this.changedFlags, this.changedFlags2, composer, n);
                break;
            case 1:
                final Composer composer2 = (Composer)o;
                final int n2 = (int)o2;
                kt = androidx.compose.material.AppBarKt.d(this.windowInsets, this.modifier, this.containerColor, this.contentColor, this.elevation, this.contentPadding, this.titleContent, this.changedFlags, this.changedFlags2, composer2, n2);
                break;
        }
        return kt;
    }

    /**
     * In this order windowInsets comes after paddingValues, matching the material3 call made when
     * kind is 0.
     */
    public AppBarContent(final Modifier modifier, final long containerColor, final long contentColor, final float elevation, final PaddingValues paddingValues, final WindowInsets windowInsets, final Function3 title, final int changedFlags, final int changedFlags2) {
        this.kind = 0;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.contentPadding = paddingValues;
        this.windowInsets = windowInsets;
        this.titleContent = title;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }
}
