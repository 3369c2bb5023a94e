/*
 * Captures the arguments of a Material3 text field defaults call and replays them when invoked
 * with a Composer and a changed mask. Variant 0 calls OutlinedTextFieldDefaults.c and any other
 * variant calls TextFieldDefaults.a, each on the stored defaults object with the same stored
 * values in the same order.
 */
package unnamed;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.material3.OutlinedTextFieldDefaults;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class TextFieldDefaultsWrapper implements Invokable2 {
    public final byte variant;
    /**
     * Must be an OutlinedTextFieldDefaults when variant is 0 and a TextFieldDefaults otherwise, or
     * invoke fails with ClassCastException.
     */
    public final Object defaults;
    public final boolean enabled;
    public final boolean isError;
    public final InteractionSource interactionSource;
    public final Modifier modifier;
    public final TextFieldColors colors;
    public final Shape shape;
    /**
     * Both thicknesses are passed through unchanged, focused first and unfocused second.
     */
    public final float focusedBorderThickness;
    public final float unfocusedBorderThickness;
    /**
     * Passed through as the two int arguments before the composer, changedFlags first.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public TextFieldDefaultsWrapper(Object defaults, boolean enabled, boolean isError, InteractionSource interactionSource, Modifier modifier, TextFieldColors colors, Shape shape, float focusedBorderThickness, float unfocusedBorderThickness, int changedFlags, int defaultFlags, byte variant) {
        this.variant = variant;
        this.defaults = defaults;
        this.enabled = enabled;
        this.isError = isError;
        this.interactionSource = interactionSource;
        this.modifier = modifier;
        this.colors = colors;
        this.shape = shape;
        this.focusedBorderThickness = focusedBorderThickness;
        this.unfocusedBorderThickness = unfocusedBorderThickness;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * obj must be a Composer and obj2 a non-null Integer; only these come from the caller, and
     * everything else was captured at construction.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte variant = this.variant;
        Object defaults = this.defaults;
        switch (variant) {
            case 0:
                return OutlinedTextFieldDefaults.c((OutlinedTextFieldDefaults) defaults, this.enabled, this.isError, this.interactionSource, this.modifier, this.colors, this.shape, this.focusedBorderThickness, this.unfocusedBorderThickness, this.changedFlags, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return TextFieldDefaults.a((TextFieldDefaults) defaults, this.enabled, this.isError, this.interactionSource, this.modifier, this.colors, this.shape, this.focusedBorderThickness, this.unfocusedBorderThickness, this.changedFlags, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
