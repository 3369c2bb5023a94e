/*
 * Re-invokes one of many single-callback composables when Compose restarts a recompose scope. The
 * constructor captures the callback, the caller's changed flags and a selector. invoke casts its
 * two arguments to a Composer and a boxed Integer, then dispatches on the selector. Most branches
 * set the lowest bit of the stored flags and pass the result through
 * RecomposeScopeImplKt.updateChangedFlags. A few hand the raw flags, and sometimes the Integer
 * itself, to a helper instead.
 */
package unnamed;

import androidx.activity.compose.ReportDrawnKt;
import androidx.compose.material.ExposedDropdownMenu_android;
import androidx.compose.material3.ExposedDropdownMenu_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.dorrilix.analytics.ui.AnalyticsLogsRouteKt;
import com.dorrilix.player.views.common.JumpToLiveButtonViewKt;
import com.dorrilix.player.views.common.PlayerBaseScreenKt;
import com.dorrilix.player.views.mobile.MobilePortraitPlayerOptionsViewKt;
import com.brarito.core.mol.ui.common.EOTScreenKt;

import rbak.account.ui.changepassword.ChangePasswordScreenMobileKt;
import rbak.account.ui.changepassword.ChangePasswordScreenRouteKt;
import rbak.account.ui.changepassword.ChangePasswordScreenTvKt;
import rbak.account.ui.countryOfResidence.CountryConsentScreenMobileKt;
import rbak.account.ui.countryOfResidence.CountryConsentScreenTvKt;
import rbak.account.ui.countryOfResidence.ExceedLimitScreenKt;
import rbak.account.ui.terminateaccount.TerminateAccountBlockedMobileKt;
import rbak.account.ui.terminateaccount.TerminateAccountBlockedRouteKt;
import rbak.account.ui.terminateaccount.TerminateAccountBlockedTvKt;
import rbak.account.ui.terminateaccount.TerminateAccountSuccessMobileKt;
import rbak.account.ui.terminateaccount.TerminateAccountSuccessRouteKt;
import rbak.account.ui.terminateaccount.TerminateAccountSuccessTvKt;
import rbak.dtv.foundation.android.screens.pin.shared.NumberPadComponentsKt;
import rbak.platform.feature.remoteconfig.impl.atom.BackNavigationIconKt;
import rbak.store.android.accountability.common.test.AccountabilityTestRouteKt;
import rbak.store.android.inapppurchase.ui.header.MobileInAppPurchaseButtonKt;
import rbak.store.android.inapppurchase.ui.productlist.TvShowOnlyProductListViewKt;

// Restart lambda for composables taking a single callback; id selects the composable to re-invoke.
public final class ComposableRouteLambda implements SuspendFunction2 {
    /**
     * Values 0 to 24 select named branches in invoke. Every other value, negative bytes included,
     * falls to the default branch.
     */
    public final byte id;
    /**
     * Passed unchanged as the first argument to whichever composable the selector picks.
     */
    public final Callback callback;
    /**
     * Flags captured from the original call. They are reused on every restart, so each
     * re-invocation starts from the same base value.
     */
    public final int changedFlags;

    public ComposableRouteLambda(Callback callback, int changedFlags, byte id) {
        this.id = id;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        byte id = this.id;
        Unit unit = Unit.INSTANCE;
        int changedFlags = this.changedFlags;
        Callback callback = this.callback;
        // The casts throw ClassCastException if the runtime passes anything other than a Composer
        // and an Integer.
        Composer composer = (Composer) composerObject;
        Integer integer = (Integer) changedObject;
        // Each case number is bound to one composable. Renumbering cases changes which screen an
        // existing lambda restarts.
        switch (id) {
            case 0:
                // Unboxing makes a null changed argument throw NullPointerException before the
                // composable runs. The value itself is ignored in favour of the stored flags.
                integer.intValue();
                AccountabilityTestRouteKt.AccountabilityTestRoute(callback, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            case 1:
                integer.intValue();
                AnalyticsLogsRouteKt.AnalyticsLogsRoute(callback, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            case 2:
                integer.intValue();
                BackNavigationIconKt.BackNavigationIcon(callback, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            case 3:
                integer.intValue();
                ChangePasswordScreenMobileKt.ChangePasswordScreenMobile(callback, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            case 4:
                integer.intValue();
                ChangePasswordScreenRouteKt.ChangePasswordScreenRoute(callback, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            case 5:
                integer.intValue();
                ChangePasswordScreenTvKt.ChangePasswordScreenTv(callback, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            case 6:
                // getClass only null-checks the Integer. The helper receives the raw stored flags
                // without the OR or the updateChangedFlags step.
                integer.getClass();
                CountryConsentScreenMobileKt.updateConsentView(callback, composer, changedFlags);
                return unit;
            case 7:
                integer.getClass();
                CountryConsentScreenTvKt.consentViewRestart(callback, composer, changedFlags);
                return unit;
            case 8:
                integer.intValue();
                EOTScreenKt.EOTScreen(callback, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            case 9:
                integer.intValue();
                ExceedLimitScreenKt.ExceedLimitScreen(callback, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            case 10:
                // This branch passes the stored flags and the boxed Integer in a different
                // argument order. It returns the helper's result rather than Unit.
                return ExposedDropdownMenu_android.a(callback, changedFlags, composer, integer);
            case 11:
                return ExposedDropdownMenu_androidKt.c(callback, changedFlags, composer, integer);
            case 12:
                integer.intValue();
                JumpToLiveButtonViewKt.JumpToLiveButtonView(callback, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            case 13:
                integer.intValue();
                MobileInAppPurchaseButtonKt.MobileInAppPurchaseButton(callback, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            case 14:
                // Same raw-flags pattern as selectors 6 and 7.
                integer.getClass();
                MobilePortraitPlayerOptionsViewKt.updateForwardExitSentinel(callback, composer, changedFlags);
                return unit;
            case 15:
                // Like selectors 10 and 11, this returns the helper's own result.
                return NumberPadComponentsKt.recomposeDeleteButton(callback, changedFlags, composer, integer);
            case 16:
                integer.intValue();
                PlayerBaseScreenKt.PlayerBaseScreen(callback, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            case 17:
                integer.intValue();
                // Selectors 17 and 18 run identical code.
                ReportDrawnKt.ReportDrawnWhen(callback, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            case 18:
                integer.intValue();
                ReportDrawnKt.ReportDrawnWhen(callback, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            case 19:
                integer.intValue();
                TerminateAccountBlockedMobileKt.TerminateAccountBlockedMobile(callback, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            case 20:
                integer.intValue();
                TerminateAccountBlockedRouteKt.TerminateAccountBlockedRoute(callback, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            case 21:
                integer.intValue();
                TerminateAccountBlockedTvKt.TerminateAccountBlockedTv(callback, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            case 22:
                integer.intValue();
                TerminateAccountSuccessMobileKt.TerminateAccountSuccessMobile(callback, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            case 23:
                integer.intValue();
                TerminateAccountSuccessRouteKt.TerminateAccountSuccessRoute(callback, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            case 24:
                integer.intValue();
                TerminateAccountSuccessTvKt.TerminateAccountSuccessTv(callback, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            default:
                integer.intValue();
                // Reached for 25 and above and for negative ids, so an out-of-range selector
                // renders this composable instead of failing.
                TvShowOnlyProductListViewKt.TvShowOnlyProductListView(callback, composer,
                        RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
        }
    }
}
