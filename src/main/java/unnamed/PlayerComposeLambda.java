/*
 * Stores the arguments of one of three composable calls in fields and forwards them when invoked
 * with a Composer, choosing the call by the kind byte. Kind 0 calls
 * MobilePortraitPlayerViewKt.topUtilityControls. Kind 1 calls OutlinedTextFieldDefaults.b, and any
 * other kind calls TextFieldDefaults.d, each with the stored receiver, flags, interaction source,
 * colors, shape, two floats and two ints, plus changed as an int. The fields are typed loosely
 * because each kind stores different objects in them, and the constructor used decides what they
 * hold.
 */
package unnamed;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.material.TextFieldDefaults;
import androidx.compose.material3.OutlinedTextFieldDefaults;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import com.dorrilix.player.views.mobile.MobilePortraitPlayerViewKt;

public final class PlayerComposeLambda implements SuspendFunction2 {
    /**
     * Kind 0 keeps a Modifier here; the other kinds keep the TextFieldDefaults or
     * OutlinedTextFieldDefaults receiver.
     */
    public final Object modifier;
    public final boolean enabled;
    /**
     * Kind 0 keeps a LayoutState here; the other kinds keep an InteractionSource.
     */
    public final Object interactionSource;
    /**
     * Kind 0 keeps a FiniteAnimationSpec here; the other kinds keep the text field colors.
     */
    public final Object colors;
    public final float cornerRadius;
    /**
     * Kind 0 keeps a GestureState here; the other kinds keep a Shape.
     */
    public final Object shape;
    public final int maxLines;
    public final boolean focused;
    public final float borderWidth;
    public final int minLines;
    public final byte kind;

    /**
     * Always produces kind 0. The objects go into fields whose names describe the other kinds, so
     * the casts in invoke show what each field holds.
     */
    public PlayerComposeLambda(final Modifier modifier, final boolean enabled, final LayoutState layoutState, final FiniteAnimationSpec animationSpec, final boolean focused, final float borderWidth, final float cornerRadius, final GestureState gestureState, final int minLines, final int maxLines) {
        this.kind = 0;
        this.modifier = modifier;
        this.enabled = enabled;
        this.interactionSource = layoutState;
        this.colors = animationSpec;
        this.focused = focused;
        this.borderWidth = borderWidth;
        this.cornerRadius = cornerRadius;
        this.shape = gestureState;
        this.minLines = minLines;
        this.maxLines = maxLines;
    }

    @Override
    public final Object invoke(final Object composer, final Object changed) {
        final byte kind = this.kind;
        boolean b = true;
        switch (kind) {
            case 0: {
                // Kind 0 ignores changed and passes minLines and maxLines after the composer.
                MobilePortraitPlayerViewKt.topUtilityControls((Modifier)this.modifier, this.enabled, (LayoutState)this.interactionSource, (FiniteAnimationSpec)this.colors, this.focused, this.borderWidth, this.cornerRadius, (GestureState)this.shape, (Composer)composer, this.minLines, this.maxLines);
                return Unit.a;
            }
            default: {
                final TextFieldDefaults textFieldDefaults = (TextFieldDefaults)this.modifier;
                final boolean enabled = this.enabled;
                // b ends up equal to focused and is passed as the third argument.
                if (!this.focused) {
                    b = false;
                }
                // changed is cast to int, so for kinds other than 0 invoke expects an Integer
                // there.
                return TextFieldDefaults.d(textFieldDefaults, enabled, b, (InteractionSource)this.interactionSource, (androidx.compose.material.TextFieldColors)this.colors, (Shape)this.shape, this.borderWidth, this.cornerRadius, this.minLines, this.maxLines, (Composer)composer, (int)changed);
            }
            // Placed after default in the source, yet kind 1 still comes here, because a switch
            // matches cases by value, not by order.
            case 1: {
                final OutlinedTextFieldDefaults outlinedTextFieldDefaults = (OutlinedTextFieldDefaults)this.modifier;
                final boolean enabled2 = this.enabled;
                if (!this.focused) {
                    b = false;
                }
                return OutlinedTextFieldDefaults.b(outlinedTextFieldDefaults, enabled2, b, (InteractionSource)this.interactionSource, (TextFieldColors)this.colors, (Shape)this.shape, this.borderWidth, this.cornerRadius, this.minLines, this.maxLines, (Composer)composer, (int)changed);
            }
        }
    }

    /**
     * Takes kind from the caller; with 0, invoke would cast these objects to the kind 0 parameter
     * types.
     */
    public PlayerComposeLambda(final Object modifier, final boolean enabled, final boolean focused, final InteractionSource interactionSource, final Object colors, final Shape shape, final float borderWidth, final float cornerRadius, final int minLines, final int maxLines, final byte kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.enabled = enabled;
        this.focused = focused;
        this.interactionSource = interactionSource;
        this.colors = colors;
        this.shape = shape;
        this.borderWidth = borderWidth;
        this.cornerRadius = cornerRadius;
        this.minLines = minLines;
        this.maxLines = maxLines;
    }
}
