/*
 * Holds a fixed set of theme color roles as static constants, assigned once when the class is
 * first loaded. The static initializer takes each role from pm1 and builds Dp sizes and a rounded
 * corner shape in the same pass. contentColor is copied from onSurfaceColor, so its value depends
 * on that earlier assignment.
 */
package unnamed;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.ui.unit.Dp;

public abstract class ComponentTokens {
    public static final pm1 contentColor;
    public static final pm1 onPrimaryColor;
    public static final pm1 onSurfaceColor;
    public static final pm1 onSurfaceVariantColor;
    public static final pm1 primaryColor;

    static {
        // The size and shape values are evaluated but not kept.
        Dp.constructor_impl(18.0F);
        RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(2.0F));
        Dp.constructor_impl(18.0F);
        Dp.constructor_impl(18.0F);
        primaryColor = pm1.Primary;
        onSurfaceColor = pm1.OnSurface;
        Dp.constructor_impl(0.0F);
        Dp.constructor_impl(0.0F);
        Dp.constructor_impl(0.0F);
        Dp.constructor_impl(0.0F);
        Dp.constructor_impl(0.0F);
        Dp.constructor_impl(0.0F);
        onPrimaryColor = pm1.OnPrimary;
        Dp.constructor_impl(0.0F);
        Dp.constructor_impl(0.0F);
        Dp.constructor_impl(40.0F);
        // Reuses the on-surface role, so this must stay below the onSurfaceColor assignment.
        contentColor = onSurfaceColor;
        Dp.constructor_impl(2.0F);
        Dp.constructor_impl(2.0F);
        Dp.constructor_impl(2.0F);
        Dp.constructor_impl(2.0F);
        Dp.constructor_impl(2.0F);
        Dp.constructor_impl(2.0F);
        onSurfaceVariantColor = pm1.OnSurfaceVariant;
        Dp.constructor_impl(2.0F);
        Dp.constructor_impl(2.0F);
    }
}
