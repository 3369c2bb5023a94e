/*
 * Two-argument function that forwards stored XrNavBarData and index to one of two XrViewsKt slot
 * functions, together with the incoming Composer and unboxed changed value. Kind 0 calls
 * xrNavBarSlotRestart, and every other kind calls xrNavBarSlotUpdate. The target's result is
 * returned unchanged.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import rbak.dtv.foundation.android.core.xr.XrViewsKt;
import rbak.dtv.foundation.android.core.xr.nav.XrNavBarData;

public final class XrNavBarComposable implements SuspendFunction2 {
    public final byte kind;
    public final XrNavBarData navBarData;
    public final int index;

    public XrNavBarComposable(XrNavBarData xrNavBarData, int i, byte b) {
        this.kind = b;
        this.navBarData = xrNavBarData;
        this.index = i;
    }

    @Override // unnamed.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.kind;
        Composer composer = (Composer) obj;
        // Unboxed before the switch, so a null or non-Integer obj2 fails here whichever kind is
        // set.
        int intValue = ((Integer) obj2).intValue();
        switch (b) {
            case 0:
                return XrViewsKt.xrNavBarSlotRestart(this.navBarData, this.index, composer, intValue);
            default:
                return XrViewsKt.xrNavBarSlotUpdate(this.navBarData, this.index, composer, intValue);
        }
    }
}
