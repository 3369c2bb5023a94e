/*
 * Captures the arguments of one composable call and replays them when invoked with a composer and
 * flags, so one class stands in for three call targets. The index byte picks the target, and the
 * constructor used decides which target the stored fields fit: the first constructor always sets
 * index 0 for the account view, and the second lets the caller choose between the two
 * TextFieldDefaults routines. Generic fields are reused across targets, so what a field holds
 * depends on the index.
 */
package unnamed;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material.TextFieldColors;
import androidx.compose.material.TextFieldDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.input.VisualTransformation;

import rbak.dtv.foundation.android.screens.account.AccountViewKt;

public final class ComposableFunction implements SuspendFunction2 {
    /**
     * 0 selects the account view, 1 selects TextFieldDefaults.a, and any other value selects
     * TextFieldDefaults.f.
     */
    public final byte index;
    public final ComposableHolder colorsOne;
    public final ComposableHolder colorsTwo;
    public final ComposableHolder colorsThree;
    /**
     * Holds PaddingValues for index 1, TextFieldColors for the other text-field indexes, and a
     * NodeFactory for index 0.
     */
    public final Object colors;
    public final Object interactionSource;
    public final String label;
    public final boolean isError;
    public final boolean enabled;
    public final boolean readOnly;
    /**
     * For index 0 this holds the field's text String, not a VisualTransformation.
     */
    public final Object visualTransformation;
    public final SuspendFunction2 leadingIcon;
    public final SuspendFunction2 trailingIcon;
    public final Object shape;
    public final Object paddingValues;
    public final int paddingEnd;
    public final int paddingStart;
    public final int paddingTop;
    public final Object first;

    public ComposableFunction(Modifier modifier, boolean enabled, boolean readOnly, boolean isError, String label,
                              AccountFieldState accountState, String text, SuspendFunction2 leadingIcon,
                              NodeFactory nodeFactory, NodeFactory nodeFactory2,
                              NodeFactory nodeFactory3, NodeFactory nodeFactory4, NodeFactory nodeFactory5,
                              SuspendFunction2 trailingIcon, NodeFactory nodeFactory6, int paddingStart, int paddingTop, int paddingEnd) {
        this.index = 0;
        this.first = modifier;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.isError = isError;
        this.label = label;
        // For index 0 this holds the AccountFieldState rather than an InteractionSource.
        this.interactionSource = accountState;
        this.visualTransformation = text;
        this.leadingIcon = leadingIcon;
        this.colorsOne = nodeFactory;
        this.colorsTwo = nodeFactory2;
        this.colorsThree = nodeFactory3;
        this.shape = nodeFactory4;
        this.colors = nodeFactory5;
        this.trailingIcon = trailingIcon;
        this.paddingValues = nodeFactory6;
        this.paddingStart = paddingStart;
        this.paddingTop = paddingTop;
        this.paddingEnd = paddingEnd;
    }

    public ComposableFunction(TextFieldDefaults defaults, String label, SuspendFunction2 leadingIcon, boolean enabled, boolean readOnly, VisualTransformation transformation, InteractionSource source, boolean isError, SuspendFunction2 trailingIcon, SuspendFunction2 slotOne, SuspendFunction2 slotTwo, SuspendFunction2 slotThree, Object extraFirst, Object extraSecond, Object extraThird, int paddingStart, int paddingTop, int paddingEnd, byte index) {
        this.index = index;
        this.first = defaults;
        this.label = label;
        this.leadingIcon = leadingIcon;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.visualTransformation = transformation;
        this.interactionSource = source;
        this.isError = isError;
        this.trailingIcon = trailingIcon;
        this.colorsOne = slotOne;
        this.colorsTwo = slotTwo;
        this.colorsThree = slotThree;
        // These three extra arguments change meaning with the index: with index 1 they are read as
        // colors, padding and a slot function, and with other text-field indexes as shape, colors
        // and padding.
        this.shape = extraFirst;
        this.colors = extraSecond;
        this.paddingValues = extraThird;
        this.paddingStart = paddingStart;
        this.paddingTop = paddingTop;
        this.paddingEnd = paddingEnd;
    }

    /**
     * composer must be a Composer and flags an Integer, or the casts below throw
     * ClassCastException; the stored fields are cast too, so they must match the target chosen by
     * index.
     */
    public final Object invoke(Object composer, Object flags) {
        switch (index){
            case 1:
                return TextFieldDefaults.a((TextFieldDefaults) first, label, leadingIcon, enabled, readOnly, (VisualTransformation) visualTransformation, (InteractionSource) interactionSource, isError, trailingIcon, (SuspendFunction2) colorsOne, (SuspendFunction2) colorsTwo, (SuspendFunction2) colorsThree, (TextFieldColors) shape, (PaddingValues) colors, (SuspendFunction2) paddingValues, paddingStart, paddingTop, paddingEnd, (Composer)composer, (Integer)flags);
            case 0:
                // The first constructor always lands here, and its NodeFactory arguments are
                // passed back in the order they were stored.
                return AccountViewKt.recomposeAccountView((Modifier) first, enabled, readOnly, isError, label, (AccountFieldState) interactionSource, (String) visualTransformation, leadingIcon, (NodeFactory) colorsOne, (NodeFactory) colorsTwo, (NodeFactory) colorsThree, (NodeFactory) shape, (NodeFactory) colors, trailingIcon, (NodeFactory) paddingValues, paddingStart, paddingTop, paddingEnd, (Composer)composer, (Integer)flags);
            default:
                // Unlike index 1, this target takes a Shape as its thirteenth argument, followed
                // by colors and padding.
                return TextFieldDefaults.f((TextFieldDefaults) first, label, leadingIcon, enabled, readOnly, (VisualTransformation) visualTransformation, (InteractionSource) interactionSource, isError, trailingIcon, (SuspendFunction2) colorsOne, (SuspendFunction2) colorsTwo, (SuspendFunction2) colorsThree, (Shape) shape, (TextFieldColors) colors, (PaddingValues) paddingValues, paddingStart, paddingTop, paddingEnd, (Composer)composer, (Integer)flags);
        }
    }
}
