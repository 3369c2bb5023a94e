/*
 * Composable restart lambda that calls one of several screen composables again with its two
 * captured arguments and changed flags, with kind choosing the target. Compose calls invoke with a
 * Composer and an Integer. Most branches ignore that Integer and pass changedFlags | 1 through
 * updateChangedFlags. Kind 3 instead hands the raw values to rerenderMobileNumberPad. Two
 * constructors take the arguments in either order.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.dorrilix.player.extension.PipExtensionKt;

import rbak.account.ui.countryOfResidence.CountryListScreenMobileKt;
import rbak.account.ui.countryOfResidence.CountryListScreenRouteKt;
import rbak.dtv.foundation.android.screens.pin.mobile.MobileNumberPadKt;
import rbak.store.android.accountability.common.test.AccountabilityTestViewKt;

public final class ScreenComposableLambda2 implements ap4 {

    public final byte kind;
    public final ko4 firstArg;
    public final mo4 secondArg;
    public final int changedFlags;

    public ScreenComposableLambda2(ko4 firstArg, mo4 secondArg, int changedFlags, byte kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        byte kind = this.kind;
        c8c unit = c8c.a;
        int changedFlags = this.changedFlags;
        mo4 secondArg = this.secondArg;
        ko4 firstArg = this.firstArg;
        Composer composer0 = (Composer) composer;
        Integer intValue = (Integer) changed;
        switch (kind) {
            case 0:
                // The unboxed value is unused; the call only throws when changed is null.
                intValue.intValue();
                // Setting bit 0 forces the group to count as changed: for example, changedFlags 6
                // becomes 7 before updateChangedFlags adjusts it. This kind passes secondArg
                // before firstArg.
                AccountabilityTestViewKt.DatePickerModal(secondArg, firstArg, composer0, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            case 1:
                intValue.intValue();
                CountryListScreenMobileKt.CountryListScreenMobile(firstArg, secondArg, composer0, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            case 2:
                intValue.intValue();
                CountryListScreenRouteKt.CountryListScreenRoute(firstArg, secondArg, composer0, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            case 3:
                // Kind 3 passes changedFlags and the raw Integer without setting bit 0, and
                // returns whatever rerenderMobileNumberPad returns instead of the unit value.
                return MobileNumberPadKt.rerenderMobileNumberPad(secondArg, firstArg, changedFlags, composer0, intValue);
            case 4:
                intValue.intValue();
                // Kinds 4, 5 and every other value all make this same OnUserLeaveHintProvider
                // call.
                PipExtensionKt.OnUserLeaveHintProvider(firstArg, secondArg, composer0, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            case 5:
                intValue.intValue();
                PipExtensionKt.OnUserLeaveHintProvider(firstArg, secondArg, composer0, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
            default:
                intValue.intValue();
                PipExtensionKt.OnUserLeaveHintProvider(firstArg, secondArg, composer0, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return unit;
        }
    }

    /**
     * Fills the same fields as the first constructor, but takes the two function arguments in the
     * opposite order. Because ko4 and mo4 are distinct types, the argument order picks the
     * overload.
     */
    public ScreenComposableLambda2(mo4 secondArg, ko4 firstArg, int changedFlags, byte kind) {
        this.kind = kind;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
        this.changedFlags = changedFlags;
    }
}
