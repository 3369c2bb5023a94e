/*
 * Implements a one-argument function whose behaviour is picked by kind and parameterised by a
 * single boolean flag. It applies Compose semantics, graphics-layer, carousel-state and focus
 * settings. Each invoke call casts the argument to the type its branch expects. It then either
 * delegates to a view helper with the flag or sets properties directly and returns the unit value.
 */
package unnamed;

import androidx.compose.material3.TimePickerKt;
import androidx.compose.ui.focus.FocusProperties;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.tv.material3.SurfaceImplKt;

import rbak.dtv.foundation.android.common.CommonCarouselIndicatorRowViewKt;
import rbak.dtv.foundation.android.screens.contentrestriction.tv.TvAgeRatingViewKt;
import rbak.dtv.foundation.android.screens.contentrestriction.tv.TvContentRestrictionViewKt;
import rbak.dtv.foundation.android.screens.epg.common.v2.CommonEpgChannelDetailViewKt;
import rbak.dtv.foundation.android.screens.main.tv.TvNavigationViewKt;
import rbak.dtv.foundation.android.views.tv.TvCarouselViewKt;
import rbak.dtv.foundation.android.views.tv.TvProductButtonsViewKt;
import rbak.dtv.foundation.android.views.tv.TvTalentSlideButtonsViewKt;

public final class SemanticsDispatchLambda implements UnaryFunction {

    /**
     * Chooses the branch in invoke. Value 13 and any unlisted value reach the default branch.
     */
    public final byte kind;
    /**
     * Passed to every branch, where its meaning depends on the branch: selected state in cases 2
     * and 4, full opacity in case 3.
     */
    public final boolean flag;

    public SemanticsDispatchLambda(byte kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    // Dispatches to the lambda body selected by kind.
    @Override
    public final Object invoke(Object argument) {
        byte kind = this.kind;
        // Returned by the branches that set properties themselves (2, 3 and 4). The other branches
        // return whatever their helper returns.
        UnitValue unit = UnitValue.INSTANCE;
        boolean flag = this.flag;
        switch (kind) {
            // Helper-backed branches pass the flag first and the cast argument second. A wrong
            // argument type throws ClassCastException.
            case 0 -> {
                return CommonCarouselIndicatorRowViewKt.applyIndicatorSemantics(flag, (SemanticsPropertyReceiver) argument);
            }
            case 1 -> {
                return CommonEpgChannelDetailViewKt.applyChannelSemantics(flag, (SemanticsPropertyReceiver) argument);
            }
            case 2 -> {
                SemanticsPropertiesKt.setSelected((SemanticsPropertyReceiver) argument, flag);
                return unit;
            }
            // Dims the layer to alpha 0.8 when the flag is false and keeps it fully opaque at 1.0
            // when true.
            case 3 -> {
                GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) argument;
                int[] surfaceTable = SurfaceImplKt.a;
                float alpha = 0.8F;
                if (flag) {
                    alpha = 1.0F;
                }
                graphicsLayerScope.setAlpha(alpha);
                return unit;
            }
            // Like case 2, but also gives the node the Tab role.
            case 4 -> {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) argument;
                SemanticsPropertiesKt.setSelected(receiver, flag);
                SemanticsPropertiesKt.setRole_kuIjeqM(receiver, Role.Companion.getTab_o7Vup1c());
                return unit;
            }
            case 5 -> {
                return TimePickerKt.z(flag, (SemanticsPropertyReceiver) argument);
            }
            case 6 -> {
                return TvAgeRatingViewKt.applyAgeRatingSemantics(flag, (SemanticsPropertyReceiver) argument);
            }
            // Cases 7 and 8 take a boxed Integer instead of a semantics receiver, with the flag
            // second.
            case 7 -> {
                return TvCarouselViewKt.updateItemState((Integer) argument, flag);
            }
            case 8 -> {
                return TvCarouselViewKt.updateItemSelection((Integer) argument, flag);
            }
            case 9 -> {
                return TvContentRestrictionViewKt.applyRestrictionSemantics(flag, (SemanticsPropertyReceiver) argument);
            }
            // Cases 10 to 12 and the default configure FocusProperties.
            case 10 -> {
                return TvNavigationViewKt.applyFocusProperties(flag, (FocusProperties) argument);
            }
            case 11 -> {
                return TvNavigationViewKt.applyFocusRestrictions(flag, (FocusProperties) argument);
            }
            case 12 -> {
                return TvProductButtonsViewKt.applyButtonFocus(flag, (FocusProperties) argument);
            }
            default -> {
                return TvTalentSlideButtonsViewKt.applySlideButtonFocus(flag, (FocusProperties) argument);
            }
        }
    }
}
