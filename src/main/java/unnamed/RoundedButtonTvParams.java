/*
 * Holds the arguments for a RoundedCornerButtonTv call so that invoke can repeat that call with a
 * supplied Composer. Colors are held as packed longs, and the two int fields carry Compose's
 * changed and default bitmasks.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import rbak.account.ui.components.RoundedCornerButtonTvKt;

public final class RoundedButtonTvParams implements ap4 {
    public final Modifier modifier;
    public final long backgroundColor;
    public final long contentColor;
    public final long borderColor;
    public final long focusedColor;
    public final Integer badgeCount;
    public final String label;
    public final boolean enabled;
    public final boolean selected;
    public final ko4 shape;
    public final int changedFlags;
    /**
     * Passed unchanged as the defaults mask on each replay, so parameters that used defaults the
     * first time use them again.
     */
    public final int defaultBits;

    public RoundedButtonTvParams(Modifier modifier, long backgroundColor, long contentColor, long borderColor, long focusedColor, Integer badgeCount, String label, boolean enabled, boolean selected, ko4 shape, int changedFlags, int defaultBits) {
        this.modifier = modifier;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.borderColor = borderColor;
        this.focusedColor = focusedColor;
        this.badgeCount = badgeCount;
        this.label = label;
        this.enabled = enabled;
        this.selected = selected;
        this.shape = shape;
        this.changedFlags = changedFlags;
        this.defaultBits = defaultBits;
    }

    @Override
    public Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        ((Integer) changed).intValue();
        // ORing in 1 sets the low bit, which forces the button to recompose before the flags are
        // remapped. For example, changedFlags of 6 becomes 7.
        int $dirty = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);

        RoundedCornerButtonTvKt.RoundedCornerButtonTv__q0znD4(this.modifier, this.backgroundColor, this.contentColor, this.borderColor, this.focusedColor, this.badgeCount, this.label, this.enabled, this.selected, this.shape, composer, $dirty, this.defaultBits);

        // The call's result is c8c.a, since the replay produces nothing else.
        return c8c.a;
    }
}
