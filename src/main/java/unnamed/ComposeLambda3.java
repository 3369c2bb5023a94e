/*
 * Dispatches one of six composable calls chosen by switchingKey, handing each the captured
 * modifier, content and flag ints plus the Composer passed to invoke. Keys 0 to 2 rebuild the
 * changed mask from the captured flags and return Unit. Keys 3 and 4 also forward the incoming
 * changed value and return whatever their target returns. Any other key calls tvMorePlansRowEntry
 * with the raw flags and returns Unit. The two constructors differ only in parameter order and
 * fill the same fields.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.dorrilix.analytics.ui.AnalyticsLogsViewKt;
import com.dorrilix.player.chromecast.view.shared.ChromecastAnimateIconKt;

import rbak.dtv.foundation.android.screens.epg.EpgGradientsKt;
import rbak.dtv.foundation.android.views.mobile.MobileTalentMoreDetailsButtonKt;
import rbak.store.android.inapppurchase.ui.productlist.TVProductListViewKt;

public final class ComposeLambda3 implements SuspendFunction2 {

    // The specific variant this instance represents.
    public final byte switchingKey;

    // Capture set used by all variants (captured as final).
    public final Modifier modifier;
    public final NodeFactory content;
    /**
     * The changed-tracking mask is captured at creation, and keys 0 to 2 set its lowest bit before
     * passing it to updateChangedFlags, so 6 becomes 7.
     */
    public final int changedFlags;
    /**
     * The default-parameter mask reaches every target untouched.
     */
    public final int defaultsFlags;

    // Delegate to the real composable implementation.
    @Override
    public final Object invoke(Object receiver, Object indicator) {
        final Composer composer = (Composer) receiver;
        // Only keys 3 and 4 use this incoming value, and the other branches ignore it.
        final int changed = (Integer) indicator;
        final UnitValue RESULT = UnitValue.INSTANCE;

        switch (this.switchingKey) {

            case 0:
                AnalyticsLogsViewKt.AnalyticsLogsView(
                        this.modifier,
                        this.content,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1),
                        this.defaultsFlags
                );
                return RESULT;

            case 1:
                ChromecastAnimateIconKt.CastConnectingIcon(
                        this.modifier,
                        this.content,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1),
                        this.defaultsFlags
                );
                return RESULT;

            case 2:
                ChromecastAnimateIconKt.ChromecastAnimateIcon(
                        this.modifier,
                        this.content,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 0x1),
                        this.defaultsFlags
                );
                return RESULT;

            case 3:
                // Returns the callee's result directly instead of Unit and passes the flags in
                // content-first order.
                return EpgGradientsKt.headerFadeViewUpdate(
                        this.content,
                        this.modifier,
                        this.changedFlags,
                        this.defaultsFlags,
                        composer,
                        changed
                );

            case 4:
                return MobileTalentMoreDetailsButtonKt.updateMobileTalentMoreDetailsButton(
                        this.content,
                        this.modifier,
                        this.changedFlags,
                        this.defaultsFlags,
                        composer,
                        changed
                );

            // Covers key 5 and every higher value, and unlike keys 0 to 2 it passes changedFlags
            // without setting its low bit.
            default:
                TVProductListViewKt.tvMorePlansRowEntry(
                        this.content,
                        this.modifier,
                        composer,
                        this.changedFlags,
                        this.defaultsFlags
                );
                return RESULT;
        }
    }

    /**
     * This content-first overload stores exactly the same values as the modifier-first constructor
     * below.
     */
    public ComposeLambda3(
            final NodeFactory content,
            final Modifier modifier,
            final int changedFlags,
            final int defaultsFlags,
            final byte switchingKey
    ) {
        this.switchingKey = switchingKey;
        this.content = content;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultsFlags = defaultsFlags;
    }

    public ComposeLambda3(
            final Modifier modifier,
            final NodeFactory content,
            final int changedFlags,
            final int defaultsFlags,
            final byte switchingKey
    ) {
        this.switchingKey = switchingKey;
        this.modifier = modifier;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultsFlags = defaultsFlags;
    }
}
