/*
 * Packs two objects, two int masks and a kind byte into one SuspendFunction2 that, when invoked
 * with a Composer and a changed Integer, runs one of 22 composable branches chosen by kind. Kinds
 * 0 to 20 each pick a fixed target, and the default covers every other byte value. Most direct
 * calls OR bit 0 into firstFlags, pass it through updateChangedFlags and return the value held in
 * unit. The helper-style branches instead forward both raw masks and the unboxed changed value,
 * and return whatever the helper returns.
 */
package unnamed;

import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider;
import androidx.compose.material3.SnackbarData;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.VectorGroup;
import androidx.compose.ui.graphics.vector.VectorPainterKt;

import androidx.navigation.NavController;
import com.google.accompanist.permissions.PermissionsUtilKt;
import com.dorrilix.analytics.android.AnalyticsHelperKt;
import com.dorrilix.analytics.models.Event;
import com.dorrilix.player.views.common.PlayerViewKt;
import com.brarito.core.mol.molgameicc.presentation.molgame.MolGameScreenKt;
import com.brarito.core.mol.molgameicc.presentation.molgame.viewmodel.MolGameViewModel;
import com.brarito.core.mol.molgameicc.presentation.webview.WebViewScreenKt;
import com.brarito.core.mol.molgameicc.presentation.webview.WebViewViewModel;
import com.brarito.core.mol.ui.common.gamedata.FantasyGameKt;

import java.util.List;
import java.util.Map;

import rbak.account.ui.components.TopBarKt;
import rbak.dtv.foundation.android.cards.tv.TvHeaderFocusStateMachine;
import rbak.dtv.foundation.android.extensions.DescriptionViewExtensionsKt;
import rbak.dtv.foundation.android.models.shared.OnboardingUpsell;
import rbak.dtv.foundation.android.previews.PreviewEntitlementCheckerKt;
import rbak.dtv.foundation.android.screens.epg.EpgBackgroundKt;
import rbak.dtv.foundation.android.screens.epg.EpgTab;
import rbak.dtv.foundation.android.screens.epg.common.EpgGridsKt;
import rbak.dtv.foundation.android.screens.epg.tv.v2.TvEpgContainerViewV2Kt;
import rbak.dtv.foundation.android.screens.onboarding.shared.OnboardingUpsellViewKt;
import rbak.dtv.foundation.android.views.mobile.MobileSuggestionViewKt;
import rbak.platform.feature.remoteconfig.impl.page.configproperties.ConfigPropertiesScreenKt;
import rbak.platform.feature.remoteconfig.impl.page.configproperties.ConfigPropertiesViewModel;
import rbak.platform.feature.remoteconfig.impl.page.featureflags.FeatureFlagsScreenKt;
import rbak.platform.feature.remoteconfig.impl.page.featureflags.FeatureFlagsViewModel;
import rbak.theme.android.interfaces.ThemeInterface;
import rbak.theme.android.themes.BaseThemeKt;
import rbak.views.android.common.views.common.CommonSnackbarViewKt;

public final class ComposableLambdaWrapper2 implements SuspendFunction2 {
    /**
     * Selects the branch in invoke; any value outside 0 to 20 falls to the default WebViewScreen
     * call.
     */
    public final byte kind;
    public final Object first;
    /**
     * Mask paired with first; in most direct calls it becomes the changed argument after bit 0 is
     * set, but case 18 passes it as an ordinary argument.
     */
    public final int firstFlags;
    public final Object second;
    /**
     * Mask paired with second; usually forwarded unchanged as the final argument, while case 18
     * uses it as the changed mask.
     */
    public final int secondFlags;

    /**
     * Constructor taking each object followed by its mask; it fills the same fields as the other
     * constructor, which only reorders the parameters.
     */
    public ComposableLambdaWrapper2(Object first, int firstFlags, Object second, int secondFlags, byte kind) {
        this.kind = kind;
        this.first = first;
        this.firstFlags = firstFlags;
        this.second = second;
        this.secondFlags = secondFlags;
    }

    @Override // unnamed.SuspendFunction2
    public final Object invoke(Object composerArg, Object changedArg) {
        byte kind = this.kind;
        // Returned by every branch that calls a composable directly rather than a helper; it is
        // read once here so each case can reuse it.
        c8c unit = c8c.a;
        int secondFlags = this.secondFlags;
        int firstFlags = this.firstFlags;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                Event.ScreenViewedEvent screenViewedEvent = (Event.ScreenViewedEvent) first;
                AnalyticsEventSink analyticsEventSink = (AnalyticsEventSink) second;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // ORing 1 sets bit 0 of the mask before updateChangedFlags normalizes it; for
                // example, firstFlags 6 becomes 7 before the call. secondFlags goes through
                // untouched as the last argument.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(firstFlags | 1);
                AnalyticsHelperKt.TrackScreenView(screenViewedEvent, analyticsEventSink, composer, updatedFlags, secondFlags);
                return unit;
            case 1:
                ThemeInterface themeInterface = (ThemeInterface) first;
                SuspendFunction2 suspendFunction2 = (SuspendFunction2) second;
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Same flag handling as case 0, with a SuspendFunction2 taken from second as the
                // content argument.
                BaseThemeKt.BaseTheme(themeInterface, suspendFunction2, composer2, RecomposeScopeImplKt.updateChangedFlags(firstFlags | 1), secondFlags);
                return unit;
            case 2:
                CommonSnackbarViewKt.CommonSnackbarView((Modifier) first, (SnackbarData) second, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(firstFlags | 1), secondFlags);
                return unit;
            case 3:
                ConfigPropertiesScreenKt.ConfigPropertiesScreen((NodeFactory) first, (ConfigPropertiesViewModel) second, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(firstFlags | 1), secondFlags);
                return unit;
            case 4:
                // Cases 4 to 7, 10, 12, 13, 17, 19 and 20 call helpers that take both raw masks
                // plus the unboxed changed value, and their result is returned instead of unit.
                return DescriptionViewExtensionsKt.restartDescriptionView((ProductModel) first, (TvHeaderFocusStateMachine) second, firstFlags, secondFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 5:
                return DescriptionViewExtensionsKt.restartHeaderDescriptionView((HeaderCardData) first, (TvHeaderFocusStateMachine) second, firstFlags, secondFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 6:
                return EpgBackgroundKt.updateEpgLivePreviewPlayer((String) first, (Modifier) second, firstFlags, secondFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 7:
                return EpgGridsKt.invokeEpgCardGrid((Modifier) first, (mo4) second, firstFlags, secondFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 8:
                NavController countryNavigator = (NavController) first;
                SuspendFunction2 suspendFunction22 = (SuspendFunction2) second;
                Composer composer3 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                FantasyGameKt.MolGameProvider(countryNavigator, suspendFunction22, composer3, RecomposeScopeImplKt.updateChangedFlags(firstFlags | 1), secondFlags);
                return unit;
            case 9:
                FeatureFlagsScreenKt.FeatureFlagsScreen((NodeFactory) first, (FeatureFlagsViewModel) second, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(firstFlags | 1), secondFlags);
                return unit;
            case 10:
                return MobileSuggestionViewKt.updateMobileSearchSuggestionCard((SuggestionModel) first, (mo4) second, firstFlags, secondFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 11:
                MolGameScreenKt.MolGameScreen((BaseNavigator) first, (MolGameViewModel) second, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(firstFlags | 1), secondFlags);
                return unit;
            case 12:
                return OnboardingUpsellViewKt.rerenderOnboardingUpsellView((OnboardingUpsell) first, (Modifier) second, firstFlags, secondFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 13:
                // Unlike the other helper calls, this one interleaves each object with its own
                // mask and leaves second uncast, so any type is accepted there.
                return PagerLazyLayoutItemProvider.b((PagerLazyLayoutItemProvider) first, firstFlags, second, secondFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 14:
                PermissionStateHolder permissionState = (PermissionStateHolder) first;
                LifecycleEvent lifecycleEvent = (LifecycleEvent) second;
                Composer composer4 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                PermissionsUtilKt.PermissionLifecycleCheckerEffect(permissionState, lifecycleEvent, composer4, RecomposeScopeImplKt.updateChangedFlags(firstFlags | 1), secondFlags);
                return unit;
            case 15:
                PermissionsUtilKt.PermissionsLifecycleCheckerEffect((List) first, (LifecycleEvent) second, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(firstFlags | 1), secondFlags);
                return unit;
            case 16:
                NodeFactory nodeFactory = (NodeFactory) first;
                PlaybackError playbackError = (PlaybackError) second;
                Composer composer5 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                PlayerViewKt.playbackErrorDialogWithFlags(nodeFactory, playbackError, composer5, firstFlags, secondFlags);
                return unit;
            case 17:
                return PreviewEntitlementCheckerKt.invokeWithPreviewEntitlementChecker((EntitlementState) first, (SuspendFunction2) second, firstFlags, secondFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 18:
                String str = (String) first;
                NodeFactory nodeFactory2 = (NodeFactory) second;
                Composer composer6 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The argument layout differs here: firstFlags is passed as an ordinary int after
                // the string, and secondFlags, with bit 0 set, is the changed mask that ends the
                // call.
                TopBarKt.TopBar(str, firstFlags, nodeFactory2, composer6, RecomposeScopeImplKt.updateChangedFlags(secondFlags | 1));
                return unit;
            case 19:
                return TvEpgContainerViewV2Kt.epgTabsCompactViewEntry((Modifier) first, (EpgTab) second, firstFlags, secondFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 20:
                return VectorPainterKt.c((VectorGroup) first, (Map) second, firstFlags, secondFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
            default:
                // Reached for kind 21 and every other value outside 0 to 20, including negative
                // bytes.
                WebViewScreenKt.WebViewScreen((BaseNavigator) first, (WebViewViewModel) second, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(firstFlags | 1), secondFlags);
                return unit;
        }
    }

    /**
     * Alternate constructor taking both objects before both masks; an instance built this way
     * behaves exactly like one built by the first constructor from the same values.
     */
    public ComposableLambdaWrapper2(Object first, Object second, int firstFlags, int secondFlags, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.firstFlags = firstFlags;
        this.secondFlags = secondFlags;
    }
}
