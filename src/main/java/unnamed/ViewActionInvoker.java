/*
 * Wraps one ko4 callback and, when invoked, runs one of 29 numbered behaviours chosen by the id
 * fixed at construction, or a default for any other id. Most branches pass the callback to a
 * static helper of a specific Compose view and return that helper's result. Several branches call
 * the callback directly and return c8c.a. Five branches call a helper that returns a boolean and
 * return it boxed. One branch returns the callback's List result, with a fallback when
 * SSLPeerUnverifiedException is thrown.
 */
package unnamed;

import androidx.compose.material.ExposedDropdownMenu_androidKt;
import androidx.compose.material.ModalBottomSheetKt;
import androidx.compose.material3.NavigationDrawerKt;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import rbak.dtv.foundation.android.extensions.ModifierExtensionsKt;
import rbak.dtv.foundation.android.screens.epg.common.v2.EpgProgramPreviewSheetKt;
import rbak.dtv.foundation.android.screens.epg.mobile.v1.MobileProgramCardKt;
import rbak.dtv.foundation.android.screens.pin.PinRouteKt;
import rbak.dtv.foundation.android.screens.player.PlayerEntitlementsCheckerViewKt;
import rbak.dtv.foundation.android.screens.program.OffAirProgramDetailViewKt;
import rbak.dtv.foundation.android.views.mobile.MobileCardViewKt;
import rbak.dtv.foundation.android.views.mobile.MobileCarouselViewKt;
import rbak.dtv.foundation.android.views.mobile.MobileChevronButtonViewKt;
import rbak.dtv.foundation.android.views.mobile.MobileDevSettingsViewKt;
import rbak.dtv.foundation.android.views.mobile.MobileUserActionButtonViewKt;
import rbak.dtv.foundation.android.views.shared.InAppMessagingViewKt;
import rbak.dtv.foundation.android.views.shared.PlayerLaunchingOverlayViewKt;

public final class ViewActionInvoker implements ko4 {
    // Selects which callback body invoke() runs.
    public final byte $id;
    /**
     * The callback that every branch receives or calls.
     */
    public final ko4 action;

    /**
     * The id is not checked; any value outside 0 to 28 takes the default branch.
     */
    public ViewActionInvoker(ko4 action, byte id) {
        this.$id = id;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        byte id = this.$id;
        c8c unit = c8c.a;
        ko4 action = this.action;
        // Only the boolean branches (1, 6, 16, 17, 21) break out of the switch to set this; every
        // other branch returns directly.
        boolean result;
        switch (id) {
            case 0:
                return EpgProgramPreviewSheetKt.invokeCallback(action);
            case 1:
                result = ExposedDropdownMenu_androidKt.g(action);
                break;
            // Cases 2, 7, 9, 11, 12, 13, 22 and the default behave the same: they discard the
            // callback's result and return c8c.a.
            case 2:
                {
                    action.invoke();
                    return unit;
                }
            case 3:
                {
                    List list;
                    try {
                        if (false) {
                            throw (SSLPeerUnverifiedException) null;
                        }
                        // The callback's result is cast to List, so a non-List value raises
                        // ClassCastException here.
                        list = (List) action.invoke();
                    } catch (SSLPeerUnverifiedException e) {
                        // Only SSLPeerUnverifiedException is turned into the zq3.a fallback; any
                        // other exception propagates to the caller.
                        list = zq3.a;
                    }
                    return list;
                }
            case 4:
                return InAppMessagingViewKt.invokeCallback(action);
            case 5:
                return MobileCardViewKt.invokeCallback(action);
            case 6:
                result = MobileCarouselViewKt.invokePredicate(action);
                break;
            case 7:
                {
                    action.invoke();
                    return unit;
                }
            case 8:
                return MobileChevronButtonViewKt.invokeCallback(action);
            case 9:
                {
                    action.invoke();
                    return unit;
                }
            case 10:
                return MobileDevSettingsViewKt.invokeCallback(action);
            case 11:
                {
                    action.invoke();
                    return unit;
                }
            case 12:
                {
                    action.invoke();
                    return unit;
                }
            case 13:
                {
                    action.invoke();
                    return unit;
                }
            case 14:
                return MobileProgramCardKt.invokeCallback(action);
            case 15:
                return MobileUserActionButtonViewKt.invokeCallback(action);
            case 16:
                result = ModalBottomSheetKt.o(action);
                break;
            case 17:
                result = androidx.compose.material3.ModalBottomSheetKt.s(action);
                break;
            case 18:
                // Ids 18 to 20 reach three separate entry points in ModifierExtensionsKt for
                // click, long click and directional actions.
                return ModifierExtensionsKt.invokeOnClick(action);
            case 19:
                return ModifierExtensionsKt.invokeOnLongClick(action);
            case 20:
                return ModifierExtensionsKt.invokeDirectionalAction(action);
            case 21:
                result = NavigationDrawerKt.z(action);
                break;
            case 22:
                {
                    action.invoke();
                    return unit;
                }
            case 23:
                return OffAirProgramDetailViewKt.invokeCallback(action);
            case 24:
                return PinRouteKt.invokeCallback(action);
            case 25:
                // Ids 25 to 27 reach three separate entry points in
                // PlayerEntitlementsCheckerViewKt: retry, confirm and dismiss.
                return PlayerEntitlementsCheckerViewKt.invokeOnRetry(action);
            case 26:
                return PlayerEntitlementsCheckerViewKt.invokeOnConfirm(action);
            case 27:
                return PlayerEntitlementsCheckerViewKt.invokeOnDismiss(action);
            case 28:
                return PlayerLaunchingOverlayViewKt.invokeCallback(action);
            default:
                {
                    action.invoke();
                    return unit;
                }
        }
        // The boolean from the predicate branches is returned autoboxed as a Boolean.
        return result;
    }
}
