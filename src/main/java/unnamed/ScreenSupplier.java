/*
 * A no-argument callback that returns a default value chosen by switching_field, drawn from the
 * container, program guide, live events, number pad and PIN screens. Selectors with no dedicated
 * branch return the shared c8c.a object. Because the selector is fixed at construction, each
 * instance always takes the same branch.
 */
package unnamed;

import rbak.dtv.foundation.android.screens.epg.mobile.v1.MobileEpgContainerViewKt;
import rbak.dtv.foundation.android.screens.epg.mobile.v2.MobileEpgLiveEventsViewKt;
import rbak.dtv.foundation.android.screens.pin.mobile.MobileNumberPadKt;
import rbak.dtv.foundation.android.screens.pin.mobile.MobilePinViewKt;
import rbak.dtv.foundation.android.views.mobile.MobileContainerViewKt;

public final class ScreenSupplier implements ko4 {
    public final byte switching_field;

    public ScreenSupplier(byte b) {
        this.switching_field = b;
    }

    @Override
    public final Object invoke() {
        byte b = this.switching_field;
        // The fallback result for selectors 8 to 21 and for any value outside 0 to 25, including
        // negative bytes.
        c8c obj = c8c.a;
        switch (b) {
            case 0:
                return MobileContainerViewKt.defaultContainerAction();
            case 1:
                return MobileEpgContainerViewKt.defaultEpgAction();
            case 2:
                return MobileEpgContainerViewKt.defaultChannelAction();
            case 3:
                return MobileEpgContainerViewKt.defaultProgramAction();
            case 4:
                return MobileEpgContainerViewKt.defaultDateAction();
            case 5:
                return MobileEpgLiveEventsViewKt.defaultLiveEventsAction();
            case 6:
                return MobileEpgLiveEventsViewKt.noopCallback();
            case 7:
                return MobileEpgLiveEventsViewKt.defaultEventAction();
            // Selectors 8 through 21 give the same result as the default case.
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                return obj;
            case 22:
                return MobileNumberPadKt.defaultNumberPadAction();
            case 23:
                return MobilePinViewKt.defaultPinAction();
            case 24:
                return MobilePinViewKt.defaultPinSubmitAction();
            case 25:
                return MobilePinViewKt.defaultPinCancelAction();
            default:
                return obj;
        }
    }
}
