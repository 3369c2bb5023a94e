/*
 * Stores every argument of a text field call and replays them when Compose invokes the lambda with
 * a Composer and Integer flags. kind picks the target: 0 forwards to OutlinedTextFieldKt.f and any
 * other value to TextFieldKt.b. Both receive the same 23 stored values in constructor order,
 * followed by the composer and flags. All fields are final and set once, so each instance always
 * recomposes with the same arguments.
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
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.input.VisualTransformation;

public final class TextFieldLambda2 implements Lambda2 {
    public final TextFieldValue value;
    public final Lambda1 onValueChange;
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean readOnly;
    public final TextStyle textStyle;
    public final Lambda2 label;
    public final Lambda2 placeholder;
    public final Lambda2 leadingIcon;
    public final Lambda2 trailingIcon;
    public final boolean singleLine;
    public final VisualTransformation visualTransformation;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActions keyboardActions;
    public final boolean isError;
    public final int minLines;
    public final int maxLines;
    public final MutableInteractionSource interactionSource;
    public final Shape shape;
    public final TextFieldColors colors;
    /**
     * These three trailing ints are forwarded unchanged right after colors, and that order must
     * match both target calls.
     */
    public final int labelPadding;
    public final int iconPadding;
    public final int suffixPadding;
    /**
     * Set from the last constructor argument; only 0 is tested, and every other byte selects the
     * plain text field.
     */
    public final byte kind;

    /**
     * Copies each argument into the field of the same name and stores type as kind. No argument is
     * checked, so a null reaches the target composable as passed.
     */
    public TextFieldLambda2(TextFieldValue value,
                            Lambda1 onValueChange, Modifier modifier,
                            boolean enabled, boolean readOnly, TextStyle textStyle,
                            Lambda2 label, Lambda2 placeholder,
                            Lambda2 leadingIcon, Lambda2 trailingIcon,
                            boolean singleLine, VisualTransformation visualTransformation,
                            KeyboardOptions keyboardOptions, KeyboardActions keyboardActions,
                            boolean isError, int minLines, int maxLines,
                            MutableInteractionSource interactionSource, Shape shape,
                            TextFieldColors colors, int labelPadding,
                            int iconPadding, int suffixPadding, byte type) {
        this.kind = type;
        this.value = value;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.textStyle = textStyle;
        this.label = label;
        this.placeholder = placeholder;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.singleLine = singleLine;
        this.visualTransformation = visualTransformation;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.isError = isError;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.interactionSource = interactionSource;
        this.shape = shape;
        this.colors = colors;
        this.labelPadding = labelPadding;
        this.iconPadding = iconPadding;
        this.suffixPadding = suffixPadding;
    }

    /**
     * o1 must be a Composer and o2 an Integer; o2 is unboxed first, so a null there throws
     * NullPointerException before either call is made.
     */
    @Override
    public final Object invoke(Object o1, Object o2) {
        int $flags = ((Integer) o2).intValue();
        Composer $composer = (Composer) o1;
        switch (this.kind) {
            // Outlined variant, chosen only when kind is 0.
            case 0: return OutlinedTextFieldKt.f(this.value, this.onValueChange,
                    this.modifier, this.enabled, this.readOnly, this.textStyle,
                    this.label, this.placeholder, this.leadingIcon,
                    this.trailingIcon, this.singleLine, this.visualTransformation,
                    this.keyboardOptions, this.keyboardActions, this.isError,
                    this.minLines, this.maxLines, this.interactionSource,
                    this.shape, this.colors, this.labelPadding, this.iconPadding,
                    this.suffixPadding, $composer, $flags);
            // Takes the same argument list as the outlined call, so adding or reordering a field
            // means editing both calls.
            default: return TextFieldKt.b(this.value, this.onValueChange,
                    this.modifier, this.enabled, this.readOnly, this.textStyle,
                    this.label, this.placeholder, this.leadingIcon,
                    this.trailingIcon, this.singleLine, this.visualTransformation,
                    this.keyboardOptions, this.keyboardActions, this.isError,
                    this.minLines, this.maxLines, this.interactionSource,
                    this.shape, this.colors, this.labelPadding, this.iconPadding,
                    this.suffixPadding, $composer, $flags);
        }
    }
}
