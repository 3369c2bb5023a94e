/*
 * Routes one two-argument call to one of many composable functions, chosen by the kind byte fixed
 * at construction. The first argument is cast to a Composer and the second to an Integer, and the
 * stored changed value is passed on to the chosen function. Cases that call a function directly
 * return the shared UnitValue, while restart cases return whatever their helper returns.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.dorrilix.player.views.mobile.MobileLandscapePlayerControlViewKt;
import com.dorrilix.player.views.mobile.MobilePlayerMediaUtilityControlsViewKt;
import com.dorrilix.player.views.mobile.MobilePortraitBottomControlViewKt;
import com.dorrilix.player.views.shared.NetworkOutageReminderViewKt;
import com.dorrilix.player.views.shared.PlayerUpNextViewKt;
import com.brarito.core.mol.molgameicc.presentation.molgame.MoreOrLessCardKt;
import com.brarito.core.mol.molgameicc.presentation.molgame.MoreOrLessTopBarKt;

import rbak.dtv.foundation.android.cards.mobile.MobilePromoCardKt;
import rbak.dtv.foundation.android.screens.main.mobile.MobileMainViewKt;
import rbak.dtv.foundation.android.screens.onboarding.mobile.MobileOnboardingModalViewKt;
import rbak.dtv.foundation.android.screens.pin.mobile.MobileNumberPadKt;
import rbak.dtv.foundation.android.screens.pin.mobile.MobilePinViewKt;
import rbak.dtv.foundation.android.screens.pin.shared.PinIndicatorKt;
import rbak.dtv.foundation.android.themes.mobile.MobileTypographyKt;
import rbak.dtv.foundation.android.views.mobile.MobileSuggestionViewKt;
import rbak.dtv.foundation.android.views.mobile.MobileTopBarViewKt;
import rbak.dtv.foundation.android.views.shared.ProductDescriptionViewKt;
import rbak.views.android.common.views.mobile.MobileSelectableDropdownViewKt;

public final class ComposableDispatcher implements SuspendFunction2 {
    public final byte kind;
    /**
     * Changed-flags value passed to the target function; it is fixed per instance and not taken
     * from the second argument.
     */
    public final int adInfoHelper;

    public ComposableDispatcher(byte kind, int changed) {
        this.kind = kind;
        this.adInfoHelper = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        int changed = this.adInfoHelper;
        // Both casts run before the switch, so a non-Composer first argument or a non-Integer
        // second argument throws ClassCastException for every kind, including kinds that never use
        // num.
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        // Kinds 0 to 28 each map to one function; any other byte, negatives included, goes to the
        // default branch.
        switch (kind) {
            // Direct calls like this one take (composer, changed) and ignore num, so the method
            // returns UnitValue.
            case 0:
                MobileLandscapePlayerControlViewKt.previewPlayerControl(composer, changed);
                return unit;
            case 1:
                // Restart helpers take their arguments in the order changed, composer, num, and
                // their result is returned unchanged.
                return MobileMainViewKt.restartMainTopBar(changed, composer, num);
            case 2:
                return MobileMainViewKt.restartMainBody(changed, composer, num);
            case 3:
                return MobileMainViewKt.restartMainOverlay(changed, composer, num);
            case 4:
                return MobileMainViewKt.restartMainNavigation(changed, composer, num);
            case 5:
                return MobileMainViewKt.restartMainView(changed, composer, num);
            case 6:
                return MobileNumberPadKt.restartNumberPad(changed, composer, num);
            case 7:
                return MobileOnboardingModalViewKt.restartOnboardingModal(changed, composer, num);
            case 8:
                return MobilePinViewKt.restartPinView(changed, composer, num);
            case 9:
                MobilePlayerMediaUtilityControlsViewKt.ControlViewSeparatorPreview(composer, changed);
                return unit;
            case 10:
                MobilePortraitBottomControlViewKt.previewBottomControl(composer, changed);
                return unit;
            case 11:
                return MobilePromoCardKt.restartPromoCard(changed, composer, num);
            case 12:
                return MobilePromoCardKt.restartPromoCardImage(changed, composer, num);
            case 13:
                return MobilePromoCardKt.restartPromoCardTitle(changed, composer, num);
            case 14:
                return MobilePromoCardKt.restartPromoCardPreview(changed, composer, num);
            case 15:
                return MobilePromoCardKt.restartPromoCardButton(changed, composer, num);
            case 16:
                MobileSelectableDropdownViewKt.showDropdownViewPreview(composer, changed);
                return unit;
            case 17:
                return MobileSuggestionViewKt.restartSuggestionView(changed, composer, num);
            case 18:
                return MobileTopBarViewKt.restartTopBar(changed, composer, num);
            case 19:
                return MobileTopBarViewKt.restartTopBarActions(changed, composer, num);
            case 20:
                return MobileTypographyKt.restartTypographyPreview(changed, composer, num);
            case 21:
                rbak.theme.android.themes.mobile.MobileTypographyKt.showMobileTypographyPreview(composer, changed);
                return unit;
            case 22:
                com.rendaro.rallytv.themes.mobile.MobileTypographyKt.previewMobileTypography(composer, changed);
                return unit;
            case 23:
                MoreOrLessCardKt.MoreOrLessCard(composer, changed);
                return unit;
            case 24:
                // Kinds 24, 25 and 27 set bit 0 of changed and pass the value through
                // RecomposeScopeImplKt.updateChangedFlags instead of passing it raw; for changed =
                // 4, updateChangedFlags receives 5.
                MoreOrLessTopBarKt.GameTopBarPreview(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 25:
                NetworkOutageReminderViewKt.NetworkOutageReminderView(composer,
                        RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 26:
                return PinIndicatorKt.restartPinIndicator(changed, composer, num);
            case 27:
                PlayerUpNextViewKt.PreviewPlayerUpNextView(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            case 28:
                return ProductDescriptionViewKt.restartProductDescription(changed, composer, num);
            // Covers kind 29 and every other value outside 0 to 28.
            default:
                return ProductDescriptionViewKt.restartProductDescriptionPreview(changed, composer, num);
        }
    }
}
