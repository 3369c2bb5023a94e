/*
 * Packs the arguments of one badge call so it can be run later as a function of a Composer and a
 * changed-flags int. The kind byte picks one of three targets: a Material 3 badge, a Material
 * badge, or the trailing badge of a navigation drawer item. For the first two, target and content
 * hold a Modifier and a Function3; for the third, they hold the drawer defaults object and the
 * text.
 */
package unnamed;

import androidx.compose.material3.BadgeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.tv.material3.NavigationDrawerItemDefaults;
import kotlin.jvm.functions.Function3;

public final class BadgeLambda implements ap4 {
    /**
     * 0 and 1 select the two badge functions; any other value takes the drawer branch, which only
     * the second constructor sets up.
     */
    public final byte kind;
    public final Object target;
    public final Object content;
    public final long colorOne;
    public final long colorTwo;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Only kinds 0 or 1 fit this constructor: with any other kind, invoke casts the Modifier to
     * NavigationDrawerItemDefaults and throws ClassCastException.
     */
    public BadgeLambda(Modifier modifier, long colorOne, long colorTwo, Function3 composableFunction3, int changedFlags, int defaultFlags, byte kind) {
        this.kind = kind;
        this.target = modifier;
        this.colorOne = colorOne;
        this.colorTwo = colorTwo;
        this.content = composableFunction3;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public BadgeLambda(NavigationDrawerItemDefaults navigationDrawerItemDefaults, String text, long colorOne, long colorTwo, int changedFlags, int defaultFlags) {
        this.kind = (byte) 2;
        this.target = navigationDrawerItemDefaults;
        this.content = text;
        this.colorOne = colorOne;
        this.colorTwo = colorTwo;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object unit;
        byte kind = this.kind;

        Object content = this.content;
        Object target = this.target;
        switch (kind) {
            case 0:
                Modifier modifier = (Modifier) target;
                Function3 badgeContent = (Function3) content;
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // The changedFlags and defaultFlags captured at construction are passed along with
                // the changed value given to this call.
                unit = BadgeKt.a(modifier, this.colorOne, this.colorTwo, badgeContent, this.changedFlags, this.defaultFlags, composer, changed);
                break;
            case 1:
                Modifier materialModifier = (Modifier) target;
                Function3 materialContent = (Function3) content;
                Composer materialComposer = (Composer) obj;
                int materialChanged = (Integer) obj2;
                unit = androidx.compose.material.BadgeKt.a(materialModifier, this.colorOne, this.colorTwo, materialContent, this.changedFlags, this.defaultFlags, materialComposer, materialChanged);
                break;
            default:
                NavigationDrawerItemDefaults navigationDrawerItemDefaults = (NavigationDrawerItemDefaults) target;
                String text = (String) content;
                Composer drawerComposer = (Composer) obj;
                int intValue = (Integer) obj2;
                NavigationDrawerItemDefaults defaultsInstance = NavigationDrawerItemDefaults.INSTANCE;
                // Unlike the two badge branches, this branch sets the lowest bit on the stored
                // flags and passes them through updateChangedFlags. It returns c8c.a rather than a
                // result of the call.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                navigationDrawerItemDefaults.TrailingBadge_RIQooxk(text, this.colorOne, this.colorTwo, drawerComposer, updateChangedFlags, this.defaultFlags);
                unit = c8c.a;
                break;
        }
        return unit;
    }
}
