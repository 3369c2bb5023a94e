/*
 * Holds the arguments for one of three app-bar composable calls and replays them when invoked with
 * a Composer and an Integer. The constructor used sets variant, and invoke switches on it: variant
 * 0 calls the material library's AppBarKt, while variants 1 and 2 call the material3 AppBarKt. The
 * slots leading and trailing are typed Object so that each variant can store a different type in
 * them, and invoke casts them back. The constructor and the invoke branch for a variant must
 * therefore agree on what each slot holds.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material.AppBarKt;
import androidx.compose.material3.BottomAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function3;

public final class AppBarLambda2 implements ap4 {
    public final byte variant;
    /**
     * Holds an ap4 in variants 0 and 1 and a PaddingValues in variant 2.
     */
    public final Object leading;
    public final WindowInsets windowInsets;
    public final Modifier modifier;
    /**
     * Holds an ap4 in variant 0, a PaddingValues in variant 1 and a BottomAppBarScrollBehavior in
     * variant 2.
     */
    public final Object trailing;
    public final Function3 content;
    public final long backgroundColor;
    public final long contentColor;
    public final float elevation;
    public final int changed;
    public final int defaults;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any variant other than 0 or 1 takes the default branch, so variant 2 needs no case of
        // its own; a slot holding the wrong type fails here with ClassCastException, not at
        // construction.
        switch (this.variant) {
            case 0:
                // The first argument must be a Composer and the second an Integer, or the casts
                // throw.
                return AppBarKt.h((ap4) this.leading, this.windowInsets, this.modifier, (ap4) this.trailing, this.content, this.backgroundColor, this.contentColor, this.elevation, this.changed, this.defaults, (Composer) obj, (Integer) obj2);
            case 1:
                return androidx.compose.material3.AppBarKt.F(this.content, this.modifier, (ap4) this.leading, this.backgroundColor, this.contentColor, this.elevation, (PaddingValues) this.trailing, this.windowInsets, this.changed, this.defaults, (Composer) obj, (Integer) obj2);
            default:
                return androidx.compose.material3.AppBarKt.G(this.modifier, this.backgroundColor, this.contentColor, this.elevation, (PaddingValues) this.leading, this.windowInsets, (BottomAppBarScrollBehavior) this.trailing, this.content, this.changed, this.defaults, (Composer) obj, (Integer) obj2);
        }
    }

    /**
     * Sets variant 1 and stores the PaddingValues in trailing, which case 1 casts back.
     */
    public AppBarLambda2(Function3 content, Modifier modifier, ap4 leading, long backgroundColor, long contentColor, float elevation, PaddingValues paddingValues, WindowInsets windowInsets, int changed, int defaults) {
        this.variant = (byte) 1;
        this.content = content;
        this.modifier = modifier;
        this.leading = leading;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.trailing = paddingValues;
        this.windowInsets = windowInsets;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Sets variant 2; the PaddingValues goes into leading and the scroll behavior into trailing,
     * the reverse of variant 1's placement.
     */
    public AppBarLambda2(Modifier modifier, long backgroundColor, long contentColor, float elevation, PaddingValues paddingValues, WindowInsets windowInsets, BottomAppBarScrollBehavior scrollBehavior, Function3 content, int changed, int defaults) {
        this.variant = (byte) 2;
        this.modifier = modifier;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.leading = paddingValues;
        this.windowInsets = windowInsets;
        this.trailing = scrollBehavior;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Sets variant 0, where leading and trailing both hold ap4 values.
     */
    public AppBarLambda2(ap4 leading, WindowInsets windowInsets, Modifier modifier, ap4 trailing, Function3 content, long backgroundColor, long contentColor, float elevation, int changed, int defaults) {
        this.variant = (byte) 0;
        this.leading = leading;
        this.windowInsets = windowInsets;
        this.modifier = modifier;
        this.trailing = trailing;
        this.content = content;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.changed = changed;
        this.defaults = defaults;
    }
}
