/*
 * Holds every argument of a Compose text field call so that the call can be made again later.
 * Invoking it with a Composer and an int repeats the call with the stored values: the outlined
 * variant, OutlinedTextFieldKt.h, for type 0, and TextFieldKt.f for every other type. The three
 * int masks are stored and passed on unchanged, and each invoke passes the same captured
 * instances, so the repeated call receives exactly what was stored.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material.OutlinedTextFieldKt;
import androidx.compose.material.TextFieldColors;
import androidx.compose.material.TextFieldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.VisualTransformation;

public final class TextFieldContent2 implements SuspendFunction2 {

    public final String $value;
    /**
     * $changed and $changed1 are passed through untouched as the two change masks the callee
     * takes.
     */
    public final int $changed1;
    public final int $changed;
    public final ValueChangeCallback $onValueChange;
    public final boolean $readOnly;
    public final boolean $enabled;
    public final SuspendFunction2 $label;
    /**
     * Holds the defaultBits constructor argument and is passed through unchanged.
     */
    public final int $$default;
    public final Shape $shape;
    public final Modifier $modifier;
    public final TextStyle $textStyle;
    /**
     * 0 selects the outlined field and any other value selects the plain one; it is the only value
     * not forwarded to the callee.
     */
    public final byte $type;
    public final KeyboardActions $keyboardActions;
    public final KeyboardOptions $keyboardOptions;
    public final boolean $singleLine;
    public final boolean $isError;
    public final SuspendFunction2 $leadingIcon;
    public final TextFieldColors $colors;
    public final SuspendFunction2 $placeholder;
    public final SuspendFunction2 $trailingIcon;
    public final int $maxLines;
    public final VisualTransformation $visualTransformation;
    public final MutableInteractionSource $interactionSource;

    /**
     * The constructor only stores its arguments, and callers must supply them in this order, which
     * matches the call in invoke except that type comes last.
     */
    public TextFieldContent2(String value, ValueChangeCallback onValueChange, Modifier modifier, boolean enabled, boolean readOnly,
            TextStyle textStyle, SuspendFunction2 label, SuspendFunction2 placeholder, SuspendFunction2 leadingIcon,
            SuspendFunction2 trailingIcon, boolean isError, VisualTransformation visualTransformation,
            KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, boolean singleLine, int maxLines,
            MutableInteractionSource interactionSource, Shape shape, TextFieldColors colors, int changed, int changed1,
            int defaultBits, byte type) {
        this.$type = type;
        this.$value = value;
        this.$onValueChange = onValueChange;
        this.$modifier = modifier;
        this.$enabled = enabled;
        this.$readOnly = readOnly;
        this.$textStyle = textStyle;
        this.$label = label;
        this.$placeholder = placeholder;
        this.$leadingIcon = leadingIcon;
        this.$trailingIcon = trailingIcon;
        this.$isError = isError;
        this.$visualTransformation = visualTransformation;
        this.$keyboardOptions = keyboardOptions;
        this.$keyboardActions = keyboardActions;
        this.$singleLine = singleLine;
        this.$maxLines = maxLines;
        this.$interactionSource = interactionSource;
        this.$shape = shape;
        this.$colors = colors;
        this.$changed = changed;
        this.$changed1 = changed1;
        this.$$default = defaultBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$type) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // Arguments are positional, so swapping two of the same type, such as enabled and
                // readOnly, would still compile but pass wrong values.
                return OutlinedTextFieldKt.h(this.$value, this.$onValueChange, this.$modifier, this.$enabled, this.$readOnly,
                        this.$textStyle, this.$label, this.$placeholder, this.$leadingIcon, this.$trailingIcon, this.$isError,
                        this.$visualTransformation, this.$keyboardOptions, this.$keyboardActions, this.$singleLine,
                        this.$maxLines, this.$interactionSource, this.$shape, this.$colors, this.$changed, this.$changed1,
                        this.$$default, composer, intValue);
            }
            default: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // Same argument list as the outlined branch, so any parameter change must be made
                // in both calls.
                return TextFieldKt.f(this.$value, this.$onValueChange, this.$modifier, this.$enabled, this.$readOnly,
                        this.$textStyle, this.$label, this.$placeholder, this.$leadingIcon, this.$trailingIcon, this.$isError,
                        this.$visualTransformation, this.$keyboardOptions, this.$keyboardActions, this.$singleLine,
                        this.$maxLines, this.$interactionSource, this.$shape, this.$colors, this.$changed, this.$changed1,
                        this.$$default, composer, intValue);
            }
        }
    }
}
