/*
 * Wraps one call to a composable function so it can be run later with a Composer and an int: kind
 * picks the target, and first, second, modifier and the two flag ints are its saved arguments.
 * invoke casts the saved objects to the types that target expects, so a kind must be paired with
 * arguments of matching types. The four constructors fill the same six fields and differ only in
 * argument order; the FocusRequester one always fixes kind to 7.
 */
package unnamed;

import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.layout.SubcomposeLayoutKt;
import androidx.compose.ui.layout.SubcomposeLayoutState;

import coil3.ImageLoader;
import com.dorrilix.player.views.common.ThumbnailScrubPreviewBubbleKt;
import com.dorrilix.player.views.spatial.SpatialOptionButtonViewKt;

import rbak.dtv.foundation.android.screens.epg.tv.v1.TvEpgContainerViewKt;
import rbak.dtv.foundation.android.screens.epg.tv.v2.TvEpgTabChannelsViewKt;
import rbak.dtv.foundation.android.views.tv.TvTalentButtonsViewKt;
import rbak.store.android.inapppurchase.ui.components.TVCurrentPlanProductCardKt;

public final class ComposeLambdaWrapper implements SuspendFunction2 {
    /**
     * Selects the branch in invoke: values 0 to 6 each have a case, and any other value, including
     * the 7 set by the FocusRequester constructor, falls to the default branch.
     */
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Modifier modifier;
    public final int changedFlags;
    public final int defaultsFlags;

    public ComposeLambdaWrapper(Object obj, Modifier modifier, Object obj2, int i, int i2, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
        this.modifier = modifier;
        this.changedFlags = i;
        this.defaultsFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be an Integer, since it is unboxed here; some targets receive
        // this value, while the others ignore it and use the saved flags instead.
        int intValue = ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                // Cases 0 and 2 set the lowest bit of changedFlags and pass the result through
                // updateChangedFlags; both return UnitResult.INSTANCE, not the callee's return
                // value.
                SpatialOptionButtonViewKt.SpatialOptionButtonView(this.modifier, (NodeFactory) this.first, (SelectionCallback) this.second, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultsFlags);
                return UnitResult.INSTANCE;
            case 1:
                // Cases 1, 4, 5, 6 and the default branch return the callee's own result and pass
                // the saved flags unchanged, followed by the Composer and the unboxed int.
                return SubcomposeLayoutKt.b((SubcomposeLayoutState) this.first, this.modifier, (SuspendFunction2) this.second, this.changedFlags, this.defaultsFlags, (Composer) obj, intValue);
            case 2: {
                MobilePurchasedProduct previewProduct = TVCurrentPlanProductCardKt.defaultProduct;
                TVCurrentPlanProductCardKt.TVCurrentPlanProductCard((MobilePurchasedProduct) this.first, (String) this.second, this.modifier, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultsFlags);
                return UnitResult.INSTANCE;
            }
            case 3:
                // Unlike cases 0 and 2, changedFlags goes to this target as stored, without the
                // extra bit or updateChangedFlags.
                ThumbnailScrubPreviewBubbleKt.SpriteTileImageFlagged((SpriteTileInfo) this.first, (ImageLoader) this.second, this.modifier, (Composer) obj, this.changedFlags, this.defaultsFlags);
                return UnitResult.INSTANCE;
            case 4:
                return TimePickerKt.r((TimePickerState) this.first, this.modifier, (TimePickerColors) this.second, this.changedFlags, this.defaultsFlags, (Composer) obj, intValue);
            case 5:
                return TvEpgContainerViewKt.invokeEpgContainerView(this.modifier, (String) this.first, (SuspendFunction2) this.second, this.changedFlags, this.defaultsFlags, (Composer) obj, intValue);
            case 6:
                return TvEpgTabChannelsViewKt.tvEpgChannelTitleOverlayContent((String) this.first, (MaturityData) this.second, this.modifier, this.changedFlags, this.defaultsFlags, (Composer) obj, intValue);
            // Here second holds the FocusRequester and first the NodeFactory, matching the field
            // order the kind-7 constructor uses.
            default:
                return TvTalentButtonsViewKt.updateTvTalentMoreDetailsButton((FocusRequester) this.second, (NodeFactory) this.first, this.modifier, this.changedFlags, this.defaultsFlags, (Composer) obj, intValue);
        }
    }

    /**
     * Same fields as the first constructor; the ComposableHolder becomes second, so the chosen
     * kind must expect that type there.
     */
    public ComposeLambdaWrapper(Modifier modifier, Object obj, ComposableHolder composableHolder, int i, int i2, byte b) {
        this.kind = b;
        this.modifier = modifier;
        this.first = obj;
        this.second = composableHolder;
        this.changedFlags = i;
        this.defaultsFlags = i2;
    }

    /**
     * Only this constructor leaves kind choice out: it always targets the default branch.
     */
    public ComposeLambdaWrapper(FocusRequester focusRequester, NodeFactory nodeFactory, Modifier modifier, int i, int i2) {
        this.kind = (byte) 7;
        this.second = focusRequester;
        this.first = nodeFactory;
        this.modifier = modifier;
        this.changedFlags = i;
        this.defaultsFlags = i2;
    }

    public ComposeLambdaWrapper(Object obj, Object obj2, Modifier modifier, int i, int i2, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
        this.modifier = modifier;
        this.changedFlags = i;
        this.defaultsFlags = i2;
    }
}
