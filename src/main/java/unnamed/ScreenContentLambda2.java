/*
 * A two-argument composable callback taking a Composer and an int. It renders one of two screens
 * from the same captured list, selection, action callback and flags, and switching_field picks the
 * screen. Value 0 renders the landscape navigation view; any other value renders the plan selector
 * of the onboarding upsell view.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import rbak.dtv.foundation.android.screens.main.mobile.MobileLandscapeNavigationViewKt;
import rbak.dtv.foundation.android.screens.onboarding.shared.OnboardingUpsellViewKt;

public final class ScreenContentLambda2 implements ap4 {
    public final dl8 state;
    public final int selection;
    public final mo4 onAction;
    public final int changedFlags;
    public final byte switching_field;

    /**
     * b selects the branch in invoke. The other four values are passed unchanged to whichever
     * render call that branch makes.
     */
    public ScreenContentLambda2(dl8 persistentList, int i, mo4 function1, int i2, byte b) {
        this.switching_field = b;
        this.state = persistentList;
        this.selection = i;
        this.onAction = function1;
        this.changedFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only 0 is singled out, so every other byte, not just 1, takes the default branch.
        switch (switching_field) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                dl8 persistentList = this.state;
                int i = this.selection;
                mo4 function1 = this.onAction;
                int i2 = this.changedFlags;
                return MobileLandscapeNavigationViewKt.renderLandscapeNavigation(persistentList, i, function1, i2, composer, intValue);
            }
            default: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                dl8 persistentList = this.state;
                int i3 = this.selection;
                mo4 function12 = this.onAction;
                int i4 = this.changedFlags;
                return OnboardingUpsellViewKt.rerenderPlanSelector(persistentList, i3, function12, i4, composer, intValue);
            }
        }
    }
}
