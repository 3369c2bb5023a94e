/*
 * Captures every argument of a Material3 chip call and replays it later, when invoked with a
 * Composer and a changed mask, so the chip can be recomposed from stored state. The variant chosen
 * at construction picks ChipKt.h when it is 0 and ChipKt.i for any other value. Both calls receive
 * the same fourteen stored values in the same order, followed by the composer and the mask.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.ChipColors;
import androidx.compose.material3.ChipElevation;
import androidx.compose.material3.ChipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class ChipWithOptions implements Invokable2 {
    /**
     * Selects the target call in invoke: 0 goes to ChipKt.h, and every other byte value falls
     * through to ChipKt.i.
     */
    public final byte variant;
    public final Invokable0 onClick;
    public final Invokable2 label;
    public final Modifier modifier;
    public final boolean enabled;
    public final Invokable2 leadingIcon;
    public final Invokable2 trailingIcon;
    public final Shape shape;
    public final ChipColors colors;
    public final ChipElevation elevation;
    public final BorderStroke border;
    public final MutableInteractionSource interactionSource;
    /**
     * The three ints are passed through unchanged as the first ints after interactionSource, so
     * their order must match the parameter order of the ChipKt calls.
     */
    public final int chipFlags1;
    public final int chipFlags2;
    public final int chipFlags3;

    /**
     * The variant byte comes last here but is stored first; callers must pass the fourteen chip
     * values in the order the ChipKt calls expect.
     */
    public ChipWithOptions(Invokable0 onClick, Invokable2 label, Modifier modifier, boolean enabled, Invokable2 leadingIcon, Invokable2 trailingIcon, Shape shape, ChipColors colors, ChipElevation elevation, BorderStroke border, MutableInteractionSource interactionSource, int chipFlags1, int chipFlags2, int chipFlags3, byte variant) {
        this.variant = variant;
        this.onClick = onClick;
        this.label = label;
        this.modifier = modifier;
        this.enabled = enabled;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.shape = shape;
        this.colors = colors;
        this.elevation = elevation;
        this.border = border;
        this.interactionSource = interactionSource;
        this.chipFlags1 = chipFlags1;
        this.chipFlags2 = chipFlags2;
        this.chipFlags3 = chipFlags3;
    }

    /**
     * obj must be a Composer and obj2 a boxed Integer; anything else fails with
     * ClassCastException, and a null obj2 fails when it is unboxed.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Invokable0 onClick = this.onClick;
                Invokable2 label = this.label;
                Modifier modifier = this.modifier;
                boolean enabled = this.enabled;
                Invokable2 leadingIcon = this.leadingIcon;
                Invokable2 trailingIcon = this.trailingIcon;
                Shape shape = this.shape;
                ChipColors colors = this.colors;
                ChipElevation elevation = this.elevation;
                BorderStroke border = this.border;
                MutableInteractionSource interactionSource = this.interactionSource;
                int flags1 = this.chipFlags1;
                int flags2 = this.chipFlags2;
                int flags3 = this.chipFlags3;
                // Only the composer and the changed mask come from the caller; everything else is
                // state captured at construction.
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                return ChipKt.h(onClick, label, modifier, enabled, leadingIcon, trailingIcon, shape, colors, elevation, border, interactionSource, flags1, flags2, flags3, composer, changed);
            }
            // Reached for every variant other than 0, negative bytes included, and identical to
            // case 0 except for the target call.
            default: {
                Invokable0 onClick = this.onClick;
                Invokable2 label = this.label;
                Modifier modifier = this.modifier;
                boolean enabled = this.enabled;
                Invokable2 leadingIcon = this.leadingIcon;
                Invokable2 trailingIcon = this.trailingIcon;
                Shape shape = this.shape;
                ChipColors colors = this.colors;
                ChipElevation elevation = this.elevation;
                BorderStroke border = this.border;
                MutableInteractionSource interactionSource = this.interactionSource;
                int flags1 = this.chipFlags1;
                int flags2 = this.chipFlags2;
                int flags3 = this.chipFlags3;
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                return ChipKt.i(onClick, label, modifier, enabled, leadingIcon, trailingIcon, shape, colors, elevation, border, interactionSource, flags1, flags2, flags3, composer, changed);
            }
        }
    }
}
