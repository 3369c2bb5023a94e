/*
 * Holds every argument of a tooltip composable so it can be re-run later through the two-argument
 * ap4 invoke, which receives the Composer and an Integer. Both branches pass the captured values
 * in the same order, followed by the Composer and the Integer, and return the callee's result
 * unchanged.
 */
package unnamed;

import androidx.compose.material3.TooltipKt;
import androidx.compose.material3.TooltipScope;
import androidx.compose.material3.Tooltip_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class TooltipLambda implements ap4 {
    /**
     * Chosen by the caller: 0 selects TooltipKt.k and any other value selects Tooltip_androidKt.d.
     */
    public final byte variant;
    public final TooltipScope scope;
    public final Modifier modifier;
    public final long size;
    public final float width;
    public final Shape shape;
    public final long color;
    public final long secondaryColor;
    public final float elevation;
    public final float shadowElevation;
    public final ap4 content;
    public final int flags;
    public final int mask;

    public TooltipLambda(TooltipScope tooltipScope, Modifier modifier, long size, float width, Shape shape, long color, long secondaryColor, float elevation, float shadowElevation, ap4 content, int flags, int mask, byte variant) {
        this.variant = variant;
        this.scope = tooltipScope;
        this.modifier = modifier;
        this.size = size;
        this.width = width;
        this.shape = shape;
        this.color = color;
        this.secondaryColor = secondaryColor;
        this.elevation = elevation;
        this.shadowElevation = shadowElevation;
        this.content = content;
        this.flags = flags;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerObject;
                int changed = (Integer) changedObject;
                return TooltipKt.k(scope, modifier, size, width, shape, color, secondaryColor, elevation, shadowElevation, content, flags, mask, composer, changed);
            default:
                // The casts mirror the first branch, so an argument of the wrong type throws
                // ClassCastException here too.
                return Tooltip_androidKt.d(scope, modifier, size, width, shape, color, secondaryColor, elevation, shadowElevation, content, flags, mask, (Composer) composerObject, (Integer) changedObject);
        }
    }
}
