/*
 * Lets one class stand in for many composable lambdas: the selector fixed at construction picks
 * which companion function runs. Each call casts the first argument to the Compose Composer and
 * the second to an Integer, then returns whatever that function returns. Several selectors reach
 * the same companion class through different functions, so the mapping is by number, not by class.
 * An argument of the wrong type fails with ClassCastException before any function runs.
 */
package unnamed;

import androidx.compose.runtime.ComposableSingletons$CompositionKt;
import androidx.compose.runtime.Composer;
import androidx.media3.ui.compose.ComposableSingletons$ContentFrameKt;

import com.brarito.core.mol.ui.common.ComposableSingletons$CommonMessageKt;
import com.brarito.core.mol.ui.common.ComposableSingletons$CommonWebViewScreenKt;

import rbak.account.ui.countryOfResidence.ComposableSingletons$CountryConsentScreenTvKt;
import rbak.dtv.foundation.android.common.ComposableSingletons$CommonCarouselIndicatorRowViewKt;
import rbak.dtv.foundation.android.extensions.ComposableSingletons$DescriptionViewExtensionsKt;
import rbak.dtv.foundation.android.screens.epg.mobile.v1.ComposableSingletons$CommonChannelTitlesRowViewKt;
import rbak.dtv.foundation.android.themes.shared.ComposableSingletons$ColorsKt;
import rbak.platform.feature.remoteconfig.impl.organism.ComposableSingletons$ConfigPropertyBottomSheetKt;
import rbak.platform.time.ComposableSingletons$DateFormatKt;
import rbak.views.android.common.views.common.ComposableSingletons$CommonAutoResizeTextViewKt;
import rbak.views.android.common.views.common.ComposableSingletons$CommonDialogViewKt;
import rbak.views.android.common.views.common.ComposableSingletons$CommonIconTextViewKt;
import rbak.views.android.common.views.common.ComposableSingletons$CommonSpinnerViewKt;
import rbak.views.android.common.views.common.ComposableSingletons$CommonTextViewKt;

// Runs one of the composable singleton lambdas, chosen by the selector.
public final class ComposableSingletonDispatcher implements ap4{
    /**
     * Values 0 to 28 pick a named case, and any other value, including the negative half of the
     * byte range, falls to the default branch.
     */
    public final byte selector;

    public ComposableSingletonDispatcher(byte selector) {
        this.selector = selector;
    }

    @java.lang.Override
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2) {
        Composer composer = (Composer) obj;
        Integer changed = (Integer) obj2;
        switch (selector) {
            case 0:
                // Selectors 0 and 1 both call a function a on a ColorsKt singleton class, but the
                // two classes come from different packages.
                return ComposableSingletons$ColorsKt.a(composer, changed);
            case 1:
                // Fully qualified because the imported ColorsKt from the other package already
                // owns the simple name in this file.
                return com.rendaro.rallytv.themes.shared.ComposableSingletons$ColorsKt.a(composer, changed);
            case 2:
                // From here the cases follow the companion class names in alphabetical order; the
                // selector is the only link between an instance and its function, so renumbering
                // cases changes what already-built instances run.
                return ComposableSingletons$CommonAutoResizeTextViewKt.a(composer, changed);
            case 3:
                return ComposableSingletons$CommonAutoResizeTextViewKt.b(composer, changed);
            case 4:
                return ComposableSingletons$CommonCarouselIndicatorRowViewKt.b(composer, changed);
            case 5:
                return ComposableSingletons$CommonCarouselIndicatorRowViewKt.c(composer, changed);
            case 6:
                return ComposableSingletons$CommonCarouselIndicatorRowViewKt.a(composer, changed);
            case 7:
                return ComposableSingletons$CommonChannelTitlesRowViewKt.a(composer, changed);
            case 8:
                return ComposableSingletons$CommonChannelTitlesRowViewKt.c(composer, changed);
            case 9:
                return ComposableSingletons$CommonChannelTitlesRowViewKt.b(composer, changed);
            case 10:
                return ComposableSingletons$CommonDialogViewKt.b(composer, changed);
            case 11:
                return ComposableSingletons$CommonDialogViewKt.a(composer, changed);
            case 12:
                return ComposableSingletons$CommonIconTextViewKt.a(composer, changed);
            case 13:
                return ComposableSingletons$CommonIconTextViewKt.b(composer, changed);
            case 14:
                return ComposableSingletons$CommonMessageKt.a(composer, changed);
            case 15:
                return ComposableSingletons$CommonSpinnerViewKt.a(composer, changed);
            case 16:
                return ComposableSingletons$CommonTextViewKt.b(composer, changed);
            case 17:
                return ComposableSingletons$CommonTextViewKt.c(composer, changed);
            case 18:
                return ComposableSingletons$CommonTextViewKt.a(composer, changed);
            case 19:
                return ComposableSingletons$CommonTextViewKt.d(composer, changed);
            case 20:
                return ComposableSingletons$CommonWebViewScreenKt.a(composer, changed);
            case 21:
                // Selector 21 calls b and 22 calls a on the same class, so the function letter
                // does not follow selector order.
                return ComposableSingletons$CompositionKt.b(composer, changed);
            case 22:
                return ComposableSingletons$CompositionKt.a(composer, changed);
            case 23:
                return ComposableSingletons$ConfigPropertyBottomSheetKt.a(composer, changed);
            case 24:
                return ComposableSingletons$ContentFrameKt.a(composer, changed);
            case 25:
                return ComposableSingletons$CountryConsentScreenTvKt.a(composer, changed);
            case 26:
                return ComposableSingletons$DateFormatKt.a(composer, changed);
            case 27:
                return ComposableSingletons$DescriptionViewExtensionsKt.b(composer, changed);
            case 28:
                return ComposableSingletons$DescriptionViewExtensionsKt.c(composer, changed);
            // Selector 29 and every value outside 0 to 28 land here, so an unexpected selector
            // still runs a function instead of failing.
            default:
                return ComposableSingletons$DescriptionViewExtensionsKt.a(composer, changed);
        }  // switch (selector)
    } // invoke
} // class ComposableSingletonDispatcher
