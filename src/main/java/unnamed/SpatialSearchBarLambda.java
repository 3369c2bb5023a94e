/*
 * Composable lambda that passes the captured search bar data and changed flags, plus the Composer
 * and the unboxed Integer, to one of two XrViewsKt slot functions chosen by kind.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import rbak.dtv.foundation.android.core.xr.XrViewsKt;
import rbak.dtv.foundation.android.core.xr.nav.SpatialSearchBarData;

public final class SpatialSearchBarLambda implements ap4 {

    public final byte kind;
    public final SpatialSearchBarData data;
    public final int changedFlags;

    public SpatialSearchBarLambda(SpatialSearchBarData data, int changedFlags, byte kind) {
        this.kind = kind;
        this.data = data;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        byte kind = this.kind;
        Composer composer0 = (Composer) composer;
        // Unboxing here throws NullPointerException on a null changed value.
        int intValue = ((Integer) changed).intValue();
        // Kind 0 calls spatialSearchBarSlotRestart, and every other kind calls
        // spatialSearchBarSlotUpdate.
        switch (kind) {
            case 0:
                return XrViewsKt.spatialSearchBarSlotRestart(data, changedFlags, composer0, intValue);
            default:
                return XrViewsKt.spatialSearchBarSlotUpdate(data, changedFlags, composer0, intValue);
        }
    }
}
