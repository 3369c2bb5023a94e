/*
 * Each kind casts the single argument to the type its case expects and either forwards it to a
 * screen-level lambda body or a Compose UI helper and returns that result, or does a small inline
 * step and returns c8c.a. A wrong argument type throws ClassCastException from the cast.
 */
package unnamed;

import android.view.View;

import androidx.compose.foundation.text.input.internal.ComposeInputMethodManager_androidKt;
import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.scrollcapture.ComposeScrollCaptureCallback;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.TextLayoutResult;

import java.time.LocalDate;

import rbak.dtv.foundation.android.common.CommonSeasonsButtonViewKt;
import rbak.dtv.foundation.android.common.CommonTitleTreatmentViewKt;
import rbak.dtv.foundation.android.screens.epg.common.v2.CommonEpgContainerViewV2Kt;
import rbak.dtv.foundation.android.screens.epg.common.v2.CommonEpgLiveEventsViewKt;
import rbak.dtv.foundation.android.screens.epg.common.v2.ComposableSingletons$EpgLiveEventsDateSelectorKt;
import rbak.dtv.foundation.android.screens.main.mobile.ComposableSingletons$MobileMainViewKt;
import rbak.dtv.foundation.android.screens.onboarding.mobile.ComposableSingletons$MobileOnboardingModalViewKt;
import rbak.dtv.foundation.android.screens.onboarding.tablet.ComposableSingletons$TabletOnboardingModalViewKt;
import rbak.dtv.foundation.android.screens.onboarding.tv.ComposableSingletons$TvOnboardingModalViewKt;
import rbak.dtv.foundation.android.views.tv.ComposableSingletons$TvNavMenuAnimatedBackgroundKt;
import rbak.platform.feature.remoteconfig.impl.page.configproperties.ConfigPropertiesViewModel;
import rbak.views.android.common.views.common.CommonTextViewKt;
import rbak.views.android.common.views.common.ComposableSingletons$CommonTextViewKt;
import rbak.views.android.common.views.mobile.ComposableSingletons$MobileSelectableDropdownViewKt;
import rbak.views.android.common.views.tv.ComposableSingletons$TvSelectableDropdownViewKt;

/**
 * A single-argument function that dispatches to one of several lambda
 * bodies, selected by {@code kind}.
 */

public final class SingletonAccessorFunction implements mo4 {

    /**
     * Values 0 to 28 pick a named case and any other value falls to the default.
     */
    public final byte kind;

    public SingletonAccessorFunction(byte kind) {
        super();

        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        // Returned by the cases that produce no value of their own.
        c8c unit = c8c.a;
        switch (kind) {
            // Cases 0 to 3 serve the EPG container: start time, id, item and end time.
            case 0:
                return CommonEpgContainerViewV2Kt.onStartTimeLambda(
                    (Long) obj
                );
            case 1:
                return CommonEpgContainerViewV2Kt.onIdLambda(
                    (String) obj
                );
             case 2:
                return CommonEpgContainerViewV2Kt.onItemLambda(
                    (p49) obj
                );
            case 3:
                return CommonEpgContainerViewV2Kt.onEndTimeLambda(
                    (Long) obj
                );
            case 4:
                return CommonEpgLiveEventsViewKt.onDateLambda(
                    (LocalDate) obj
                );
            case 5:
                return CommonSeasonsButtonViewKt.onSeasonLambda(
                    (Integer) obj
                );
            case 6:
                // Cases 6 and 7 are identical: getClass throws NullPointerException for a null
                // receiver, then the node is hidden from accessibility services.
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) obj;
                receiver.getClass();
                SemanticsPropertiesKt.hideFromAccessibility(
                    receiver
                );
                return unit;
            case 7:
                receiver = (SemanticsPropertyReceiver) obj;
                receiver.getClass();
                SemanticsPropertiesKt.hideFromAccessibility(
                    receiver
                );
                return unit;
            case 8:
                // Cases 8, 10 and 11 only null-check the layout result; reading the static field
                // first makes sure its class is initialized.
                TextLayoutResult textLayoutResult = (TextLayoutResult) obj;
                ProvidableCompositionLocal local =
                    CommonTextViewKt.LocalTextConfig;
                textLayoutResult.getClass();
                return unit;
            case 9:
                return CommonTitleTreatmentViewKt.onStateLambda(
                    (rc5) obj
                );
            case 10:
                textLayoutResult = (TextLayoutResult) obj;
                ComposableLambda l =
                    ComposableSingletons$CommonTextViewKt.lambda1;
                textLayoutResult.getClass();
                return unit;
            case 11:
                textLayoutResult = (TextLayoutResult) obj;
                l =
                    ComposableSingletons$CommonTextViewKt.lambda1;
                textLayoutResult.getClass();
                return unit;
            case 12:
                return ComposableSingletons$EpgLiveEventsDateSelectorKt.onDateLambda(
                    (Long) obj
                );
            case 13:
                // Cases 13 to 17 give the mobile main view's enter, exit, pop-enter, pop-exit and
                // initial offsets from an Integer.
                return ComposableSingletons$MobileMainViewKt.enterOffsetLambda(
                    (Integer) obj
                );
            case 14:
                return ComposableSingletons$MobileMainViewKt.exitOffsetLambda(
                    (Integer) obj
                );
            case 15:
                return ComposableSingletons$MobileMainViewKt.popEnterOffsetLambda(
                    (Integer) obj
                );
            case 16:
                return ComposableSingletons$MobileMainViewKt.popExitOffsetLambda(
                    (Integer) obj
                );
            case 17:
                return ComposableSingletons$MobileMainViewKt.initialOffsetLambda(
                   (Integer) obj
                );
            case 18:
                // Cases 18, 20 and 22 give the onboarding modal offset for the mobile, tablet and
                // TV variants respectively.
                return ComposableSingletons$MobileOnboardingModalViewKt.offsetLambda(
                    (Integer) obj
                );
            case 19:
                ((Integer) obj).getClass();
                l =
                    ComposableSingletons$MobileSelectableDropdownViewKt.lambda1;
                return unit;
            case 20:
                return ComposableSingletons$TabletOnboardingModalViewKt.offsetLambda(
                    (Integer) obj
                );
            case 21:
                // The only case that takes a Float, used for the TV nav menu background alpha.
                return ComposableSingletons$TvNavMenuAnimatedBackgroundKt.alphaLambda(
                    (Float) obj
                );
            case 22:
                return ComposableSingletons$TvOnboardingModalViewKt.offsetLambda(
                    (Integer) obj
                );
            case 23:
                ((Integer) obj).getClass();
                l =
                    ComposableSingletons$TvSelectableDropdownViewKt.lambda1;
                return unit;
            case 24:
                // Cases 24 to 28 forward to Compose UI internals for the input method manager,
                // scroll capture, UI nodes, composed modifiers and composition locals.
                return ComposeInputMethodManager_androidKt.a((View) obj);
            case 25:
                return ComposeScrollCaptureCallback.a(
                    (Long) obj
                );
            case 26:
                return ComposeUiNode.Companion.c(
                    (ComposeUiNode) obj
                );
            case 27:
                return ComposedModifierKt.b(
                    (Modifier.Element) obj
                );
            case 28:
                return CompositionLocalsKt.l(
                    (CompositionLocalAccessorScope) obj
                );
            default:
                // Every kind outside 0 to 28 treats the argument as a ts5 and configures the JSON
                // printer.
                return ConfigPropertiesViewModel.configureJsonPrinter(
                    (ts5) obj
                );
        }
    }
}
