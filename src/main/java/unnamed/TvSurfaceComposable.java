/*
 * Holds all the arguments of one androidx.tv.material3 Surface call and replays that call when
 * invoked with a Composer. The constructor fixes the arguments. Each invoke recomputes the two
 * changed masks with RecomposeScopeImplKt.updateChangedFlags and passes the stored values to
 * Surface_xYaah8o in the same order, with flags passed through unchanged, then returns Unit.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.tv.material3.SurfaceKt;

public final class TvSurfaceComposable implements Function2 {
    public final boolean isEnabled;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean isSelected;
    public final Function0 onLongClick;
    public final float elevation;
    public final SurfaceColorSet colors;
    public final SurfaceBorderSet border;
    public final SurfaceScaleSet scale;
    public final SurfaceGlowSet glow;
    public final SurfaceShadowSet shadow;
    public final MutableInteractionSource interactionSource;
    public final Function3 content;
    /**
     * changedFlags feeds the first mask argument and changedFlags1 the second; both are stored
     * unadjusted and adjusted on each invoke.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int flags;

    public TvSurfaceComposable(boolean isEnabled, Function0 onClick, Modifier modifier, boolean isSelected, Function0 onLongClick, float elevation, SurfaceColorSet colors, SurfaceBorderSet border, SurfaceScaleSet scale, SurfaceGlowSet glow, SurfaceShadowSet shadow,
            MutableInteractionSource interactionSource, Function3 content, int changedFlags, int changedFlags1, int flags) {
        this.isEnabled = isEnabled;
        this.onClick = onClick;
        this.modifier = modifier;
        this.isSelected = isSelected;
        this.onLongClick = onLongClick;
        this.elevation = elevation;
        this.colors = colors;
        this.border = border;
        this.scale = scale;
        this.glow = glow;
        this.shadow = shadow;
        this.interactionSource = interactionSource;
        this.content = content;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object intObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) intObj).intValue();
        // Bit 0 is forced on in the first mask before adjustment; the second mask is adjusted
        // exactly as stored.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        int updatedFlags1 = RecomposeScopeImplKt.updateChangedFlags(changedFlags1);
        SurfaceKt.Surface_xYaah8o(isEnabled, onClick, modifier, isSelected, onLongClick, elevation, colors, border, scale, glow, shadow, interactionSource, content, composer, updatedFlags, updatedFlags1, flags);
        return Unit.INSTANCE;
    }
}
