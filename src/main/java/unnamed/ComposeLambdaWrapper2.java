/*
 * Bundles twenty-nine numbered composable or callback calls, plus a default, into one two-argument
 * function object. The constructor stores a target object, an int and a kind byte. invoke switches
 * on the kind, casts the target and both arguments to the types that case expects, and forwards
 * them to a single helper. Most kinds treat arg1 as the Composer and arg2 as an Integer, then
 * return either the helper's result or Unit. Kinds 0 and 28 take two Floats instead. Any kind
 * other than 0 to 28 is handled as the product-list case in the default branch.
 */
package unnamed;

import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.material3.ClickableAppBarItem;
import androidx.compose.material3.CustomAppBarItem;
import androidx.compose.material3.SegmentedButtonDefaults;
import androidx.compose.material3.ToggleableAppBarItem;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.window.PopupLayout;
import androidx.navigation.NavController;
import androidx.navigation.compose.DialogHostKt;
import androidx.tv.material3.TabRowDefaults;

import com.dorrilix.player.chromecast.ChromecastExtensionKt;
import com.dorrilix.player.views.GeekModeScreenKt;
import com.dorrilix.player.views.shared.PlayerStatusBadgeViewKt;
import com.brarito.core.mol.navigation.NavigationFlowKt;

import java.time.ZonedDateTime;

import rbak.dtv.foundation.android.extensions.ContextExtensionsKt;
import rbak.dtv.foundation.android.models.shared.OnboardingPlan;
import rbak.dtv.foundation.android.models.shared.OnboardingSlide;
import rbak.dtv.foundation.android.models.shared.ProductDescriptionModel;
import rbak.dtv.foundation.android.screens.epg.common.v2.EpgHeaderBandKt;
import rbak.dtv.foundation.android.screens.epg.common.v2.EpgHeaderBandState;
import rbak.dtv.foundation.android.screens.onboarding.shared.OnboardingModalContentKt;
import rbak.dtv.foundation.android.screens.onboarding.shared.OnboardingUpsellViewKt;
import rbak.dtv.foundation.android.screens.pin.shared.NumberPadComponentsKt;
import rbak.dtv.foundation.android.views.shared.CountdownViewKt;
import rbak.dtv.foundation.android.views.shared.NavIconViewKt;
import rbak.dtv.foundation.android.views.shared.ProductDescriptionViewKt;
import rbak.dtv.foundation.android.views.tv.CarouselState;
import rbak.dtv.foundation.android.views.tv.TvCommonCarouselViewKt;
import rbak.store.android.inapppurchase.ui.components.MobileActiveStateCardKt;
import rbak.store.android.inapppurchase.ui.components.MobileExceptionStateCardKt;
import rbak.store.android.inapppurchase.ui.productlist.TvShowOnlyProductListViewKt;

/**
 * The three fields are final, so one instance can be invoked repeatedly, and each call rereads the
 * same target, int and kind.
 */
public final class ComposeLambdaWrapper2 implements SuspendFunction2 {
    /**
     * Selects the switch branch in invoke. Because it is a byte, negative values and values above
     * 28 both reach the default branch.
     */
    public final byte kind;
    /**
     * Most cases pass it to their helper either unchanged or with its lowest bit set and run
     * through updateChangedFlags. In case 0 it is the count used as the wraparound modulus.
     */
    public final int changedFlags;
    /**
     * Each case casts this to its own type, so a target that does not match kind throws
     * ClassCastException when invoke runs, not at construction.
     */
    public final Object target;

    /**
     * General constructor; the caller must pair kind with a target of the type that case casts to.
     */
    public ComposeLambdaWrapper2(Object target, int changedFlags, byte kind) {
        this.kind = kind;
        this.target = target;
        this.changedFlags = changedFlags;
    }

    /**
     * Shortcut for the number-pad case: kind is fixed at 17, which sends the MutableState to
     * numberButtonContent.
     */
    public ComposeLambdaWrapper2(int changedFlags, MutableState target) {
        this.kind = (byte) 17;
        this.changedFlags = changedFlags;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        byte kind = this.kind;
        // Shared return value for the branches whose helper returns nothing.
        final Unit unit = Unit.a;

        int changedFlags = this.changedFlags;
        Object target = this.target;

        switch (kind) {

            // Steps a cycling index. arg1 is the signed delta; arg2 must still be a Float because
            // it is cast, but its value is ignored.
            case 0:
                CyclingIndexState indexState = (CyclingIndexState) target;

                float f = (Float) arg1;
                ((Float) arg2).floatValue();
                float f2 = 0.0f;
                // A positive delta moves forward through advance, a negative delta steps back by
                // one with wraparound, and zero changes nothing.
                if (f > 0.0f) {

                    indexState.advance(changedFlags);
                } else if (f < 0.0f) {

                    MutableIntState mutableIntState = indexState.index;
                    // A count of zero would make floorMod divide by zero, so the step back is
                    // skipped and indexChanged is left as it was.
                    if (changedFlags != 0) {
                        indexState.indexChanged = true;

                        // floorMod keeps the result between 0 and count - 1. For index 0 and count
                        // 5: 0 - 1 = -1, and floorMod(-1, 5) = 4, so the index wraps to the last
                        // item.
                        int i2 = mutableIntState.getIntValue() - 1;
                        mutableIntState.setIntValue(Math.floorMod(i2, changedFlags));
                    }
                }

                // Boxed Boolean that is true when the delta was nonzero, so a delta of 0.0 returns
                // false.
                return f != f2;
            // The Integer argument is cast only so that a wrong type fails here. The helper
            // receives the stored flags with bit 0 set, after updateChangedFlags.
            case 1:

                StreamType streamType = (StreamType) target;
                Composer composer = (Composer) arg1;
                ((Integer) arg2).getClass();
                ChromecastExtensionKt.GetContentTags(streamType, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return (unit);
            case 2:
                ClickableAppBarItem clickableAppBarItem = (ClickableAppBarItem) target;
                Composer composer1 = (Composer) arg1;

                // This case and the similar ones below hand target, flags, Composer and Integer to
                // one helper and return its result unchanged, with no Unit substitution.
                return ClickableAppBarItem.a(clickableAppBarItem, changedFlags, composer1, (Integer) arg2);
            case 3:
                ComposeView composeView = (ComposeView) target;
                Composer composer2 = (Composer) arg1;

                return ComposeView.c(composeView, changedFlags, composer2, (Integer) arg2);
            case 4:

                EdgeToEdgeTarget edgeToEdgeTarget = (EdgeToEdgeTarget) target;
                Composer composer3 = (Composer) arg1;

                return ContextExtensionsKt.reinvokeEnableEdgeToEdgeUI(edgeToEdgeTarget, changedFlags, composer3, (Integer) arg2);
            case 5:
                TextFieldSelectionManager textFieldSelectionManager = (TextFieldSelectionManager) target;
                Composer composer4 = (Composer) arg1;

                return CoreTextFieldKt.g(textFieldSelectionManager, changedFlags, composer4, (Integer) arg2);
            case 6:
                ZonedDateTime zonedDateTime = (ZonedDateTime) target;
                Composer composer5 = (Composer) arg1;

                return CountdownViewKt.invokeCountdownView(zonedDateTime, changedFlags, composer5, (Integer) arg2);
            case 7:

                CustomAppBarItem customAppBarItem = (CustomAppBarItem) target;
                Composer composer6 = (Composer) arg1;

                return CustomAppBarItem.b(customAppBarItem, changedFlags, composer6, (Integer) arg2);
            case 8:
                DialogNavigatorState dialogNavigator = (DialogNavigatorState) target;
                Composer composer7 = (Composer) arg1;
                ((Integer) arg2).getClass();
                DialogHostKt.DialogHost(dialogNavigator, composer7, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            case 9:

                EpgHeaderBandState epgHeaderBandState = (EpgHeaderBandState) target;
                Composer composer8 = (Composer) arg1;

                return EpgHeaderBandKt.selectorSlotBody(epgHeaderBandState, changedFlags, composer8, (Integer) arg2);
            case 10:
                InfoLine infoLine = (InfoLine) target;
                Composer composer9 = (Composer) arg1;
                ((Integer) arg2).getClass();

                // Unlike the cases that call updateChangedFlags, this one passes the stored flags
                // to the helper unchanged.
                GeekModeScreenKt.showInfoRow(infoLine, composer9, changedFlags);

                return unit;
            case 11:


                InfoSection infoSection = (InfoSection) target;
                Composer composer10 = (Composer) arg1;
                ((Integer) arg2).getClass();
                // Same direct flag passing as case 10.
                GeekModeScreenKt.showGeekInfoSection(infoSection, composer10, changedFlags);
                return unit;
            case 12:

                InfiniteTransition infiniteTransition = (InfiniteTransition) target;
                Composer composer11 = (Composer) arg1;

                return InfiniteTransition.a(infiniteTransition, changedFlags, composer11, (Integer) arg2);

            case 13:
                MobilePurchasedProduct mobilePurchasedProduct = (MobilePurchasedProduct) target;
                Composer composer12 = (Composer) arg1;
                ((Integer) arg2).intValue();
                MobileActiveStateCardKt.MobileActiveStateCard(mobilePurchasedProduct, composer12, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            case 14:

                ExceptionStateDataModel exceptionStateDataModel = (ExceptionStateDataModel) target;
                Composer composer13 = (Composer) arg1;
                ((Integer) arg2).intValue();
                MobileExceptionStateCardKt.MobileExceptionStateCard(exceptionStateDataModel, composer13, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;

            case 15:

                ObjectPair objectPair = (ObjectPair) target;
                Composer composer14 = (Composer) arg1;
                return NavIconViewKt.previewNavIconViewRecompose(objectPair, changedFlags, composer14, (Integer) arg2);
            case 16:

                NavController countryNavigator = (NavController) target;
                Composer composer15 = (Composer) arg1;
                ((Integer) arg2).intValue();
                NavigationFlowKt.AppNavigation(countryNavigator, composer15, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;

            case 17:

                // The only case whose target comes from the two-argument constructor. Note that
                // the int is passed before the state.
                return NumberPadComponentsKt.numberButtonContent(changedFlags, (MutableState) target, (Composer) arg1, (Integer) arg2);

            case 18:
                OnboardingSlide onboardingSlide = (OnboardingSlide) target;
                Composer composer16 = (Composer) arg1;

                return OnboardingModalContentKt.slideViewWithChangedFlags(onboardingSlide, changedFlags, composer16, (Integer) arg2);
            case 19:
                OnboardingPlan onboardingPlan = (OnboardingPlan) target;
                Composer composer17 = (Composer) arg1;

                return OnboardingUpsellViewKt.rerenderPlanCard(onboardingPlan, changedFlags, composer17, (Integer) arg2);
            case 20:
                PagerLazyLayoutItemProvider pagerLazyLayoutItemProvider = (PagerLazyLayoutItemProvider) target;
                Composer composer18 = (Composer) arg1;

                return PagerLazyLayoutItemProvider.a(pagerLazyLayoutItemProvider, changedFlags, composer18, (Integer) arg2);
            case 21:


                LayoutState layoutState = (LayoutState) target;
                Composer composer19 = (Composer) arg1;
                ((Integer) arg2).intValue();
                PlayerStatusBadgeViewKt.VideoStatusBadgeView(layoutState, composer19, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            case 22:
                PopupLayout popupLayout = (PopupLayout) target;
                Composer composer20 = (Composer) arg1;

                return PopupLayout.e(popupLayout, changedFlags, composer20, (Integer) arg2);
            case 23:
                ProductDescriptionModel productDescriptionModel = (ProductDescriptionModel) target;
                Composer composer21 = (Composer) arg1;

                return ProductDescriptionViewKt.invokeBadgesAndDates(productDescriptionModel, changedFlags, composer21, (Integer) arg2);
            case 24:
                SegmentedButtonDefaults segmentedButtonDefaults = (SegmentedButtonDefaults) target;
                Composer composer22 = (Composer) arg1;

                return SegmentedButtonDefaults.b(segmentedButtonDefaults, changedFlags, composer22, (Integer) arg2);
            case 25:
                TabRowDefaults tabRowDefaults = (TabRowDefaults) target;
                Composer composer23 = (Composer) arg1;
                ((Integer) arg2).getClass();

                TabRowDefaults tabRowDefaults2 = TabRowDefaults.a;
                // The separator is drawn through the stored TabRowDefaults instance, using flags
                // with bit 0 set.
                tabRowDefaults.TabSeparator(composer23, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            case 26:

                TextLinkScope textLinkScope = (TextLinkScope) target;
                Composer composer24 = (Composer) arg1;

                return TextLinkScope.m(textLinkScope, changedFlags, composer24, (Integer) arg2);
            case 27:

                ToggleableAppBarItem toggleableAppBarItem = (ToggleableAppBarItem) target;
                Composer composer25 = (Composer) arg1;

                return ToggleableAppBarItem.b(toggleableAppBarItem, changedFlags, composer25, (Integer) arg2);
            case 28:
                CarouselState carouselState = (CarouselState) target;
                Float first = (Float) arg1;
                Float second = (Float) arg2;

                // No Composer here: both boxed Floats go to onCarouselScroll together with the
                // stored int, and its result is returned.
                return TvCommonCarouselViewKt.onCarouselScroll(carouselState, changedFlags, first, second);
            // Reached for kind 29 and for any other unlisted value. It expects a
            // TvProductListState target and passes the stored flags unchanged.
            default:
                TvProductListState productListState = (TvProductListState) target;
                Composer composer26 = (Composer) arg1;
                ((Integer) arg2).getClass();

                TvShowOnlyProductListViewKt.MainContentViewWithChangedFlags(productListState, composer26, changedFlags);
                return unit;

        }
    }
}
