/*
 * Stores the arguments of one composable call so it can be replayed later through the two-argument
 * invoke, which receives the composer and an Integer of change bits. The byte stored at
 * construction picks one of nine static targets. The other four stored values and the two invoke
 * arguments are passed on unchanged, and the target's return value is returned as is.
 */
package unnamed;

import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.foundation.text.selection.SimpleLayoutKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.SubcomposeLayoutKt;
import androidx.compose.ui.window.AndroidDialog_androidKt;

import rbak.dtv.foundation.android.views.mobile.MobileProductButtonsViewKt;
import rbak.dtv.foundation.android.views.tv.TvAccountContainerViewKt;
import rbak.dtv.foundation.android.views.tv.TvDevSettingsContainerViewKt;

/**
 * Holds a modifier, a content lambda and two flag values and forwards them,
 * together with the composer, to one of several composable functions.
 *
 * <p>The {@code name} field selects which function is called by
 * {@link #invoke(Object, Object)}.</p>
 */
public final class ComposableSlotWrapper implements TwoArgFunction {
    /**
     * Chooses the target in invoke: 0 to 7 each pick a specific case, and any other byte, negative
     * ones included, falls to the default branch.
     */
    public final byte name;
    public final Modifier modifier;
    /**
     * Passed through untouched as the second argument of whichever target is chosen; it is never
     * invoked here.
     */
    public final TwoArgFunction content;
    public final int changed;
    public final int changedFlags;

    /**
     * Creates a wrapper for a slot-based composable.
     *
     * @param modifier      the modifier to apply
     * @param content       the content lambda passed on to the call
     * @param changed       the first flag value passed on to the call
     * @param changedFlags  the second flag value passed on to the call
     * @param name          selects the function this instance calls
     */
    public ComposableSlotWrapper(
            Modifier modifier,
            TwoArgFunction content,
            int changed,
            int changedFlags,
            byte name
    ) {
        // All five fields are final and set only here, so an instance always forwards the same
        // values to the same target.
        this.name = name;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Casts the first argument; anything other than a Composer throws ClassCastException
        // before any target runs.
        Composer composer = (Composer) composerArg;
        // Unboxes the second argument, so it must be a non-null Integer; null throws
        // NullPointerException.
        int changedBits = (Integer) changedArg;

        // Every branch passes the same six values in the same order: the four stored values first,
        // then composer and changedBits. It returns the target's result unchanged.
        switch (name) {
            case 0:
                return AndroidDialog_androidKt.g(
                        this.modifier,
                        this.content,
                        this.changed,
                        this.changedFlags,
                        composer,
                        changedBits
                );
            case 1:
                return AndroidTextContextMenuToolbarProvider_androidKt.f(
                        this.modifier,
                        this.content,
                        this.changed,
                        this.changedFlags,
                        composer,
                        changedBits
                );
            case 2:
                return MobileProductButtonsViewKt.recomposeProductButtons(
                        this.modifier,
                        this.content,
                        this.changed,
                        this.changedFlags,
                        composer,
                        changedBits
                );
            case 3:
                return PlatformDefaultTextContextMenuProviders_androidKt.d(
                        this.modifier,
                        this.content,
                        this.changed,
                        this.changedFlags,
                        composer,
                        changedBits
                );
            case 4:
                return SelectionContainerKt.c(
                        this.modifier,
                        this.content,
                        this.changed,
                        this.changedFlags,
                        composer,
                        changedBits
                );
            case 5:
                return SimpleLayoutKt.a(
                        this.modifier,
                        this.content,
                        this.changed,
                        this.changedFlags,
                        composer,
                        changedBits
                );
            case 6:
                return SubcomposeLayoutKt.c(
                        this.modifier,
                        this.content,
                        this.changed,
                        this.changedFlags,
                        composer,
                        changedBits
                );
            case 7:
                return TvAccountContainerViewKt.recomposeAccountContainer(
                        this.modifier,
                        this.content,
                        this.changed,
                        this.changedFlags,
                        composer,
                        changedBits
                );
            // Reached for 8 or any value outside 0 to 7, so an unknown selector still calls this
            // target rather than failing.
            default:
                return TvDevSettingsContainerViewKt.recomposeDevSettingsContainer(
                        this.modifier,
                        this.content,
                        this.changed,
                        this.changedFlags,
                        composer,
                        changedBits
                );
        }
    }
}
