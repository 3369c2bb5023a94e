/*
 * Each of the three constructors fixes kind from its argument types: a Modifier gives 0, a
 * MutableInteractionSource gives 1 and a List gives 2, and that object is kept in value. invoke
 * then passes flag, number, value and changed, together with the Composer and int it receives, to
 * the function that kind selects.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import rbak.dtv.foundation.android.screens.contentrestriction.mobile.MobileAgeBandStepperKt;
import rbak.dtv.foundation.android.screens.epg.EpgGradientsKt;
import rbak.dtv.foundation.android.screens.onboarding.tv.TvOnboardingModalViewKt;

// Restart lambda shared by several composables; kind selects which one is invoked again.
public final class ScreenContentLambda5 implements ap4 {
    public final byte kind;
    public final boolean flag;
    public final int number;
    /**
     * Typed Object because its class depends on kind; invoke casts it back, so the constructor
     * used must match the branch that runs.
     */
    public final Object value;
    /**
     * Passed through as given, without the updateChangedFlags step that SpatialControlsLambda
     * applies.
     */
    public final int changed;

    public ScreenContentLambda5(boolean flag, int number, MutableInteractionSource interactionSource, int changed) {
        this.kind = (byte) 1;
        this.flag = flag;
        this.number = number;
        this.value = interactionSource;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a Composer and obj2 an Integer, or the casts and unboxing fail; kind 2
        // reaches the default branch.
        switch (this.kind) {
            case 0:
                return EpgGradientsKt.backgroundGradientViewUpdate(this.flag, (Modifier) this.value, this.number, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return MobileAgeBandStepperKt.recomposeBandCheck(this.flag, this.number, (MutableInteractionSource) this.value, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return TvOnboardingModalViewKt.renderBillingToggle((List) this.value, this.number, this.flag, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    public ScreenContentLambda5(boolean flag, Modifier modifier, int number, int changed) {
        this.kind = (byte) 0;
        this.flag = flag;
        this.value = modifier;
        this.number = number;
        this.changed = changed;
    }

    public ScreenContentLambda5(List list, int number, boolean flag, int changed) {
        this.kind = (byte) 2;
        this.value = list;
        this.number = number;
        this.flag = flag;
        this.changed = changed;
    }
}
