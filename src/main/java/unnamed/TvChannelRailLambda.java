/*
 * A two-variant callback that draws channel arrows for the TV channel rail. It keeps the two ints,
 * the list state, the modifier and a trailing int from construction. On invoke it adds the
 * Composer and the Integer passed in. Id 0 calls the version-one ChannelArrowsRestart. Any other
 * id calls the version-two renderChannelArrows with the same arguments.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import rbak.dtv.foundation.android.screens.epg.tv.v1.TvChannelRailViewKt;
import rbak.dtv.foundation.android.screens.epg.tv.v2.TvChannelRailViewV2Kt;

public final class TvChannelRailLambda implements Function2 {
    public final byte $r8$classId;
    public final int f$0;
    public final LazyListState f$1;
    public final Modifier f$2;
    public final int f$3;
    public final int f$4;

    public TvChannelRailLambda(int i, LazyListState lazyListState, Modifier modifier, int i2, int i3, byte b) {
        this.$r8$classId = b;
        this.f$0 = i;
        this.f$1 = lazyListState;
        this.f$2 = modifier;
        this.f$3 = i2;
        this.f$4 = i3;
    }

    @Override // unnamed.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                // obj must be a Composer and obj2 an Integer. Any other type fails with
                // ClassCastException, and a null obj2 fails when unboxed.
                return TvChannelRailViewKt.ChannelArrowsRestart(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return TvChannelRailViewV2Kt.renderChannelArrows(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
