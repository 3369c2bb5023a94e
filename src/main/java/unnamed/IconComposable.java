/*
 * Captures the arguments of one icon draw and replays them when invoked with a composer. Kind 0
 * draws through the TV material Icon, and any other kind draws through the material3 icon
 * function. Bitmap, description, modifier and tint pass through unchanged, while the two flag ints
 * are handled differently in each branch.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.tv.material3.IconKt;

public final class IconComposable implements SuspendFunction2 {
    public final ImageBitmap icon;
    public final java.lang.String contentDescription;
    public final Modifier modifier;
    public final long tint;
    public final int changedFlags;
    public final int iconSize;
    public final byte kind;

    public IconComposable(
            ImageBitmap icon, java.lang.String contentDescription, Modifier modifier, long tint,
            int $changed, int $changed1, byte kind) {
        this.kind = kind;
        this.icon = icon;
        this.contentDescription = contentDescription;
        this.modifier = modifier;
        this.tint = tint;
        this.changedFlags = $changed;
        this.iconSize = $changed1;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object $composer, java.lang.Object currentComposer) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) $composer;
                ((java.lang.Integer) currentComposer).intValue();
                Modifier modifier$tv_material_release = IconKt.a;
                // The boxed mask is only unboxed and dropped. The first flag word gets its low bit
                // set through updateChangedFlags, and iconSize is passed as the last int. The
                // branch returns UnitValue.INSTANCE because the callee returns nothing.
                IconKt.Icon_ww6aTOc_2(
                        icon, contentDescription, modifier, tint, composer, RecomposeScopeImplKt.updateChangedFlags(
                        changedFlags | 1), iconSize);
                return UnitValue.INSTANCE;
            default:
                Composer composer2 = (Composer) $composer;
                // Both flag words go through raw, followed by the composer and the unboxed mask,
                // and the callee's result is returned as is.
                return androidx.compose.material3.IconKt.e(
                        icon, contentDescription, modifier, tint, changedFlags, iconSize, composer2, ((java.lang.Integer) currentComposer).intValue());
        }
    }
}
