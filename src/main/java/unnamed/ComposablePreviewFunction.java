/*
 * Packs many composable calls behind one two-argument function object: each instance captures a
 * numeric id and a changed-flags int, and invoke takes a Composer and a boxed Integer and
 * dispatches on the id to exactly one call. Branches differ in how they pass flags. Some hand the
 * raw flags, the composer and the Integer to a helper and return its result, and some pass the
 * flags straight through. Others set bit 0 and pass the flags through updateChangedFlags. Branches
 * whose callee yields nothing return the shared unit instance.
 */
package unnamed;

import androidx.activity.compose.ReportDrawnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.dorrilix.player.views.spatial.SpatialHomeSpaceTopControlViewKt;
import com.dorrilix.player.views.tv.TvPlayerControlViewKt;
import com.brarito.core.mol.molgameicc.presentation.splashscreen.SplashScreenKt;

import rbak.account.ui.components.RoundCheckboxKt;
import rbak.account.ui.components.RoundedCornerButtonMobileKt;
import rbak.account.ui.components.RoundedCornerButtonTvKt;
import rbak.account.ui.components.SignInPromptDialogKt;
import rbak.dtv.android.feature.splash.impl.SplashHapticsKt;
import rbak.dtv.foundation.android.screens.epg.tv.v2.TvEpgTabLiveEventsViewKt;
import rbak.dtv.foundation.android.screens.main.tv.TvNavigationViewKt;
import rbak.dtv.foundation.android.screens.onboarding.tablet.TabletOnboardingModalViewKt;
import rbak.dtv.foundation.android.screens.onboarding.tv.TvOnboardingModalViewKt;
import rbak.dtv.foundation.android.themes.tablet.TabletTypographyKt;
import rbak.dtv.foundation.android.themes.tv.TvBordersKt;
import rbak.dtv.foundation.android.views.shared.ProductDescriptionViewKt;
import rbak.dtv.foundation.android.views.tv.TvNavMenuAnimatedBackgroundKt;
import rbak.store.android.inapppurchase.ui.components.TVCurrentPlanProductCardKt;
import rbak.store.android.inapppurchase.ui.components.TVPurchasableProductCardKt;
import rbak.views.android.common.views.tablet.TabletFullDescriptionViewKt;
import rbak.views.android.common.views.tv.TvDropdownViewKt;
import rbak.views.android.common.views.tv.TvFullDescriptionViewKt;

/* Re-invokes one of several composables, selected by functionId, with the captured changed flags. */
public final class ComposablePreviewFunction implements TwoArgFunction {
    /**
     * Chooses the branch in invoke; since this is a byte, values 0 to 28 pick a named case and
     * every other value, negatives included, falls to the default case.
     */
    public final byte functionId;
    /**
     * Captured at construction and replayed on every invoke without change, so repeated calls pass
     * the same bits to the callee.
     */
    public final int changedFlags;

    public ComposablePreviewFunction(byte functionId, int changedFlags) {
        this.functionId = functionId;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Both arguments are cast without checks below, so a first argument that is not a Composer
        // or a second that is not an Integer throws ClassCastException before any branch runs.
        byte id = this.functionId;
        // Returned by the branches whose callee produces no value, so every path of invoke has an
        // Object result.
        UnitValue unit = UnitValue.INSTANCE;
        int flags = this.changedFlags;
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        switch (id) {
            // Cases 0 to 3, like 17, 18, 21, 23 and 25 to 27, forward flags, composer and the
            // boxed second argument to a helper and return whatever that helper returns.
            case 0:
                return ProductDescriptionViewKt.PreviewLiveEvent(flags, composer, changed);
            case 1:
                return ProductDescriptionViewKt.PreviewUpcomingEvent(flags, composer, changed);
            case 2:
                return ProductDescriptionViewKt.PreviewEventNoTime(flags, composer, changed);
            case 3:
                return ProductDescriptionViewKt.PreviewEventWithTime(flags, composer, changed);
            case 4:
                // Unboxing discards the value, but a null second argument throws
                // NullPointerException here before the callee runs; cases 5 to 8, 10, 28 and the
                // default do the same.
                changed.intValue();
                // ORing in 1 sets bit 0 before updateChangedFlags adjusts the value; for example,
                // captured flags 6 enter that call as 7, and flags 7 stay 7.
                ReportDrawnKt.ReportDrawn(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return unit;
            case 5:
                changed.intValue();
                RoundCheckboxKt.PreviewRoundCheckbox(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return unit;
            case 6:
                changed.intValue();
                RoundedCornerButtonMobileKt.RoundedCornerButtonPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return unit;
            case 7:
                changed.intValue();
                RoundedCornerButtonTvKt.RoundedCornerButtonTvPreview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return unit;
            case 8:
                changed.intValue();
                SignInPromptDialogKt.PreviewSignInPromptDialog(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return unit;
            case 9:
                // This case and cases 11 to 16, 19, 20, 22 and 24 pass the captured flags
                // unchanged and never read the second argument.
                SpatialHomeSpaceTopControlViewKt.previewControlViewSeparator(composer, flags);
                return unit;
            case 10:
                changed.intValue();
                SplashHapticsKt.SplashHaptics(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return unit;
            case 11:
                SplashScreenKt.SplashScreenPreviewWithFlags(composer, flags);
                return unit;
            case 12:
                TVCurrentPlanProductCardKt.showFocusedPreview(composer, flags);
                return unit;
            case 13:
                TVCurrentPlanProductCardKt.showPreview(composer, flags);
                return unit;
            case 14:
                TVPurchasableProductCardKt.unselectedPreview(composer, flags);
                return unit;
            case 15:
                TVPurchasableProductCardKt.selectedPreview(composer, flags);
                return unit;
            case 16:
                TabletFullDescriptionViewKt.previewMobileFullScreenDialogView(composer, flags);
                return unit;
            case 17:
                return TabletOnboardingModalViewKt.recomposePreview(flags, composer, changed);
            case 18:
                return TabletTypographyKt.rerunTabletTypographyPreview(flags, composer, changed);
            case 19:
                // Cases 18, 19 and 20 reach three same-named typography classes in different
                // packages, so the last two need fully qualified names.
                rbak.theme.android.themes.tablet.TabletTypographyKt.showTabletTypographyPreview(composer, flags);
                return unit;
            case 20:
                com.rendaro.rallytv.themes.tablet.TabletTypographyKt.showPreview(composer, flags);
                return unit;
            case 21:
                return TvBordersKt.previewTvBorders(flags, composer, changed);
            case 22:
                TvDropdownViewKt.TvDropdownPreview(composer, flags);
                return unit;
            case 23:
                return TvEpgTabLiveEventsViewKt.daySeparator(flags, composer, changed);
            case 24:
                TvFullDescriptionViewKt.previewTvFullDescriptionView(composer, flags);
                return unit;
            case 25:
                return TvNavMenuAnimatedBackgroundKt.invokePreviewNavMenuContainerView(flags, composer, changed);
            case 26:
                return TvNavigationViewKt.navigationViewPreview(flags, composer, changed);
            case 27:
                return TvOnboardingModalViewKt.renderPreview(flags, composer, changed);
            case 28:
                changed.intValue();
                TvPlayerControlViewKt.PlayerControl_Preview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return unit;
            default:
                // Reached for id 29 and also for any byte the cases above do not match.
                changed.intValue();
                TvPlayerControlViewKt.PlayerControl_Info_Preview(composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return unit;
        }
    }
}
