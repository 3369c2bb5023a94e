/*
 * invoke takes a Composer and a boxed Integer and routes them to one composable or helper chosen
 * by selector, using the changed value fixed at construction. The cases follow three shapes: some
 * hand changed, the composer and the Integer to a helper and return its result; some check the
 * Integer, recompute flags with updateChangedFlags(changed | 1) and call the composable; others
 * pass changed unchanged and ignore the Integer. Every case that does not return early ends with
 * Unit.INSTANCE.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.dorrilix.player.easelive.ui.EaseLiveButtonsKt;
import com.dorrilix.player.views.mobile.MobileLandscapePlayerControlViewKt;
import com.brarito.core.mol.molgameicc.presentation.home.HowToPlayScreenKt;
import com.brarito.core.mol.molgameicc.presentation.screens.MainNavigationKt;
import com.brarito.core.mol.ui.common.EOTScreenKt;

import rbak.dtv.foundation.android.amazon.live.tv.core.LiveTvSetupActivityKt;
import rbak.dtv.foundation.android.extensions.DescriptionViewExtensionsKt;
import rbak.dtv.foundation.android.extensions.DeviceExtensionsKt;
import rbak.dtv.foundation.android.screens.epg.common.EpgEventStopCardKt;
import rbak.dtv.foundation.android.screens.epg.common.v2.EpgLiveEventsDateSelectorKt;
import rbak.dtv.foundation.android.screens.epg.mobile.v2.MobileEpgLiveEventsViewKt;
import rbak.dtv.foundation.android.screens.loading.LoadingViewKt;
import rbak.dtv.foundation.android.views.shared.EmptySearchResultsViewKt;
import rbak.store.android.inappreview.ui.InAppReviewHandlerTestSubstKt;
import rbak.views.android.common.views.mobile.MobileDropdownViewKt;
import rbak.views.android.common.views.mobile.MobileFullDescriptionViewKt;
import rbak.views.android.common.views.shared.LiveIconViewKt;

/* Dispatches one of several composable entry points, chosen by selector, with the given changed flags. */
public final class PreviewUpdater implements TwoArgFunction {
    /**
     * Picks the target in invoke; 0 to 28 name specific cases and any other value, negative ones
     * included, falls to the default.
     */
    public final byte selector;
    /**
     * Compose changed-flag bits forwarded to the target, either as is or through
     * updateChangedFlags depending on the case.
     */
    public final int changed;

    public PreviewUpdater(byte selector, int changed) {
        this.selector = selector;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.selector) {
            case 0:
                // Each case casts obj to Composer, so a non-Composer argument throws
                // ClassCastException before any target runs.
                Composer composer = (Composer) obj;
                // Returns the helper's own result at once, so Unit.INSTANCE at the end is not
                // reached for this shape; the Integer is passed on still boxed.
                return DescriptionViewExtensionsKt.previewTalentSlideSparseMetadata(this.changed, composer, (Integer) obj2);
            case 1:
                Composer composer2 = (Composer) obj;
                return DescriptionViewExtensionsKt.previewTalentSlideTv(this.changed, composer2, (Integer) obj2);
            case 2:
                Composer composer3 = (Composer) obj;
                return DescriptionViewExtensionsKt.previewTalentSlideTablet(this.changed, composer3, (Integer) obj2);
            case 3:
                Composer composer4 = (Composer) obj;
                return DescriptionViewExtensionsKt.previewTalentSlidePhone(this.changed, composer4, (Integer) obj2);
            case 4:
                Composer composer5 = (Composer) obj;
                // Cases 4, 6 and 7 reach the imported DeviceExtensionsKt, not the one used by case
                // 5.
                return DeviceExtensionsKt.EnableScreenAutoRotationContent(this.changed, composer5, (Integer) obj2);
            case 5:
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                // The unboxed value is discarded, so the line before only makes a null or
                // non-Integer argument throw. Setting the lowest bit and passing through
                // updateChangedFlags follows the flag handling Compose uses when a composable is
                // re-invoked for recomposition.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // HideSystemBars is called by full name because this file already imports a
                // different DeviceExtensionsKt.
                com.dorrilix.player.extension.DeviceExtensionsKt.HideSystemBars(composer6, iUpdateChangedFlags);
                break;
            case 6:
                Composer composer7 = (Composer) obj;
                return DeviceExtensionsKt.ForcePortraitOrientationContent(this.changed, composer7, (Integer) obj2);
            case 7:
                Composer composer8 = (Composer) obj;
                return DeviceExtensionsKt.HandleScreenOrientationAndFullScreenContent(this.changed, composer8, (Integer) obj2);
            case 8:
                Composer composer9 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Cases 8, 9, 18 and 25 repeat the case 5 shape: check the Integer, recompute
                // flags, call with the composer first.
                EOTScreenKt.EOTScreenPreview(composer9, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            case 9:
                Composer composer10 = (Composer) obj;
                ((Integer) obj2).intValue();
                EaseLiveButtonsKt.EaseLiveButtons(composer10, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            case 10:
                Composer composer11 = (Composer) obj;
                // Cases 10 to 16 all use the returning shape, taking changed before the composer
                // and the boxed Integer.
                return EmptySearchResultsViewKt.emptySearchResultsContent$lambda$1(this.changed, composer11, (Integer) obj2);
            case 11:
                Composer cardComposer = (Composer) obj;
                return EpgEventStopCardKt.cardPreviewContent(this.changed, cardComposer, (Integer) obj2);
            case 12:
                Composer composer12 = (Composer) obj;
                return EpgEventStopCardKt.dateChipPreviewContent$lambda$16(this.changed, composer12, (Integer) obj2);
            case 13:
                Composer composer13 = (Composer) obj;
                return EpgEventStopCardKt.rowPreviewContent$lambda$18(this.changed, composer13, (Integer) obj2);
            case 14:
                Composer composer14 = (Composer) obj;
                return EpgEventStopCardKt.rangeSeparatorContent$lambda$20(this.changed, composer14, (Integer) obj2);
            case 15:
                Composer composer15 = (Composer) obj;
                return EpgEventStopCardKt.lockedPreviewContent$lambda$22(this.changed, composer15, (Integer) obj2);
            case 16:
                Composer composer16 = (Composer) obj;
                return EpgLiveEventsDateSelectorKt.invokePreview$lambda$5(this.changed, composer16, (Integer) obj2);
            case 17:
                Composer composer17 = (Composer) obj;
                // Unlike the flag-recomputing cases, changed goes through raw and obj2 is never
                // cast, so any second argument, null included, is accepted.
                HowToPlayScreenKt.HowToPlayScreen(composer17, this.changed);
                break;
            case 18:
                Composer composer18 = (Composer) obj;
                ((Integer) obj2).intValue();
                InAppReviewHandlerTestSubstKt.InAppReviewHandler(composer18, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            case 19:
                Composer composer19 = (Composer) obj;
                // Same raw-flags shape as the case above; the call's result is dropped and
                // Unit.INSTANCE returned.
                LiveIconViewKt.previewCircleShape(composer19, this.changed);
                break;
            case 20:
                Composer composer20 = (Composer) obj;
                LiveIconViewKt.previewCircleBorderShape(composer20, this.changed);
                break;
            case 21:
                Composer iconComposer = (Composer) obj;
                LiveIconViewKt.previewLiveIconView(iconComposer, this.changed);
                break;
            case 22:
                Composer composer21 = (Composer) obj;
                // Cases 22, 23, 24 and 27 also return the helper's result directly.
                return LiveTvSetupActivityKt.recomposeSpinnerView$lambda$8(this.changed, composer21, (Integer) obj2);
            case 23:
                Composer composer22 = (Composer) obj;
                return LoadingViewKt.updateLoadingView$lambda$1(this.changed, composer22, (Integer) obj2);
            case 24:
                Composer composer23 = (Composer) obj;
                return LoadingViewKt.updateLoadingScreenPreview$lambda$6(this.changed, composer23, (Integer) obj2);
            case 25:
                Composer composer24 = (Composer) obj;
                ((Integer) obj2).intValue();
                MainNavigationKt.TopBar(composer24, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            case 26:
                Composer dropdownComposer = (Composer) obj;
                MobileDropdownViewKt.previewMobileDropdownView(dropdownComposer, this.changed);
                break;
            case 27:
                Composer composer25 = (Composer) obj;
                return MobileEpgLiveEventsViewKt.multiMonthPreviewEntry$lambda$15(this.changed, composer25, (Integer) obj2);
            case 28:
                Composer composer26 = (Composer) obj;
                MobileFullDescriptionViewKt.previewMobileFullScreenDialog(composer26, this.changed);
                break;
            // Reached for selector 29 and for every value outside 0 to 28.
            default:
                Composer composer27 = (Composer) obj;
                MobileLandscapePlayerControlViewKt.previewPlayerControlInfo(composer27, this.changed);
                break;
        }
        // Reached only by cases ending in break; every other case has already returned the
        // target's result.
        return Unit.INSTANCE;
    }
}
