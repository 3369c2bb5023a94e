/*
 * Captures every argument of a text field call so that it can be replayed as a two-argument
 * function taking a Composer and an int. Each invocation unboxes the int, then passes the
 * twenty-two stored values, followed by the composer and that int, to either the outlined or the
 * plain text field function, as chosen by kind. Because all fields are final and set once,
 * repeated invocations differ only in the composer and int they receive.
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

/**
 * Compose lambda wrapper for TextField content.
 */
public final class TextFieldContent implements SuspendFunction2 {
    /**
     * The current text and selection, passed unchanged as the first argument of either call.
     */
    public final TextFieldValue value;
    public final Function1 onValueChange;
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean readOnly;
    public final TextStyle textStyle;
    /**
     * Content slots passed through as given; this class never invokes them itself.
     */
    public final SuspendFunction2 label;
    public final SuspendFunction2 placeholder;
    public final SuspendFunction2 leadingIcon;
    public final SuspendFunction2 trailingIcon;
    public final boolean singleLine;
    public final VisualTransformation visualTransformation;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActions keyboardActions;
    public final boolean focusable;
    /**
     * Sent as is; no range check happens here, so any int reaches the target.
     */
    public final int maxLines;
    public final MutableInteractionSource interactionSource;
    public final Shape shape;
    public final TextFieldColors colors;
    /**
     * Passed as ints just before changedFlags; the target function decides what they mean.
     */
    public final int minWidth;
    public final int minHeight;
    /**
     * An int fixed at construction and sent right after minHeight, distinct from the int that
     * arrives with each invoke call.
     */
    public final int changedFlags;
    /**
     * Not forwarded; 0 selects OutlinedTextFieldKt.c, and any other value selects TextFieldKt.d.
     */
    public final byte kind;

    public TextFieldContent(
        TextFieldValue value,
        Function1 onValueChange,
        Modifier modifier,
        boolean enabled,
        boolean readOnly,
        TextStyle textStyle,
        SuspendFunction2 label,
        SuspendFunction2 placeholder,
        SuspendFunction2 leadingIcon,
        SuspendFunction2 trailingIcon,
        boolean singleLine,
        VisualTransformation visualTransformation,
        KeyboardOptions keyboardOptions,
        KeyboardActions keyboardActions,
        boolean focusable,
        int maxLines,
        MutableInteractionSource interactionSource,
        Shape shape,
        TextFieldColors colors,
        int minWidth,
        int minHeight,
        int changedFlags,
        byte kind
    ) {
        // References are stored exactly as given, with no null checks, so nulls reach the target
        // call unchanged.
        this.kind = kind;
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
        this.focusable = focusable;
        this.maxLines = maxLines;
        this.interactionSource = interactionSource;
        this.shape = shape;
        this.colors = colors;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composerValue, Object changedValue) {
        // A first argument that is not a Composer throws ClassCastException.
        Composer composer = (Composer) composerValue;
        // The second argument must be a non-null Integer, or this unboxing throws.
        int changed = ((Integer) changedValue).intValue();

        switch (this.kind) {
            case 0: {
                // Argument order must match the target signature; swapping fields of the same
                // type, such as enabled and readOnly or minWidth and minHeight, would still
                // compile but would change the result.
                return OutlinedTextFieldKt.c(
                    this.value,
                    this.onValueChange,
                    this.modifier,
                    this.enabled,
                    this.readOnly,
                    this.textStyle,
                    this.label,
                    this.placeholder,
                    this.leadingIcon,
                    this.trailingIcon,
                    this.singleLine,
                    this.visualTransformation,
                    this.keyboardOptions,
                    this.keyboardActions,
                    this.focusable,
                    this.maxLines,
                    this.interactionSource,
                    this.shape,
                    this.colors,
                    this.minWidth,
                    this.minHeight,
                    this.changedFlags,
                    composer,
                    changed
                );
            }

            // Any non-zero kind lands here with the same argument list as the outlined branch, so
            // both lists must be edited together.
            default: {
                return TextFieldKt.d(
                    this.value,
                    this.onValueChange,
                    this.modifier,
                    this.enabled,
                    this.readOnly,
                    this.textStyle,
                    this.label,
                    this.placeholder,
                    this.leadingIcon,
                    this.trailingIcon,
                    this.singleLine,
                    this.visualTransformation,
                    this.keyboardOptions,
                    this.keyboardActions,
                    this.focusable,
                    this.maxLines,
                    this.interactionSource,
                    this.shape,
                    this.colors,
                    this.minWidth,
                    this.minHeight,
                    this.changedFlags,
                    composer,
                    changed
                );
            }
        }
    }
}
