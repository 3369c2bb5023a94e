/*
 * Maps a one-byte kind, fixed at construction, to one of 29 bodies run by invoke, with a default
 * branch for any other kind. Kinds 0–4 and 21–26 pass the argument to screen-level functions for
 * the EPG, main, number pad, onboarding and PIN views and return what those return. The remaining
 * semantics kinds set traversal grouping, traversal index or hidden-from-accessibility on a
 * SemanticsPropertyReceiver. Several kinds only check the argument's type and nullness and return
 * Unit. Kind 19 returns its Float argument unchanged.
 */
package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import java.time.LocalDate;

import rbak.dtv.foundation.android.screens.epg.mobile.v1.MobileEpgContainerViewKt;
import rbak.dtv.foundation.android.screens.epg.mobile.v2.MobileEpgLiveEventsViewKt;
import rbak.dtv.foundation.android.screens.main.mobile.MobileMainViewKt;
import rbak.dtv.foundation.android.screens.onboarding.mobile.MobileOnboardingModalViewKt;
import rbak.dtv.foundation.android.screens.pin.mobile.MobileNumberPadKt;
import rbak.dtv.foundation.android.screens.pin.mobile.MobilePinViewKt;

// One class for many small one-argument lambdas; kind selects the body.
public final class DispatchFunction2 implements Function1 {
    /**
     * Chosen once per instance; an instance built with 6 always hides its receiver from
     * accessibility.
     */
    public final byte kind;

    public DispatchFunction2(byte kindValue) {
        this.kind = kindValue;
    }

    /**
     * The argument's runtime type must match the kind: for example, kind 1 casts to Integer, so a
     * String there throws ClassCastException.
     */
    @Override
    public final Object invoke(Object argObj) {
        // Every body that does not delegate or return its input returns this shared Unit.
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            // Delegating kinds return whatever the called view function returns, not Unit.
            case 0:
                return MobileEpgContainerViewKt.onStringSelected((String) argObj);
            case 1:
                return MobileEpgContainerViewKt.onIndexSelected((Integer) argObj);
            case 2:
                return MobileEpgLiveEventsViewKt.onEventClicked((LiveEventItem) argObj);
            case 3:
                return MobileEpgLiveEventsViewKt.onDateSelected((LocalDate) argObj);
            case 4:
                return MobileEpgLiveEventsViewKt.onEventFocused((LiveEventItem) argObj);
            // Kinds 5, 7, 11, 12, 16, 17 and 18 cast and call getClass only, so they throw on a
            // null or wrong-typed argument and otherwise do nothing.
            case 5:
                ((Boolean)argObj).getClass();
                return unit;
            // Kinds 6, 14 and 20 have identical bodies.
            case 6: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver)argObj;
                receiver.getClass();
                SemanticsPropertiesKt.hideFromAccessibility(receiver);
                return unit;
            }
            case 7:
                ((Float)argObj).getClass();
                return unit;
            // Marks the node as a traversal group and orders it with index 2; kind 9 does the same
            // with 4, and kind 15 sets index 3 without grouping.
            case 8: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver)argObj;
                receiver.getClass();
                SemanticsPropertiesKt.setTraversalGroup(receiver, true);
                SemanticsPropertiesKt.setTraversalIndex(receiver, 2.0F);
                return unit;
            }
            case 9: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver)argObj;
                receiver.getClass();
                SemanticsPropertiesKt.setTraversalGroup(receiver, true);
                SemanticsPropertiesKt.setTraversalIndex(receiver, 4.0F);
                return unit;
            }
            // Kinds 10, 27 and 28 set grouping without an index.
            case 10: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver)argObj;
                receiver.getClass();
                SemanticsPropertiesKt.setTraversalGroup(receiver, true);
                return unit;
            }
            case 11:
                ((SemanticsPropertyReceiver)argObj).getClass();
                return unit;
            case 12:
                ((SemanticsPropertyReceiver)argObj).getClass();
                return unit;
            case 13: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver)argObj;
                // getClass runs before the semantics call, so a null receiver throws
                // NullPointerException and nothing is set.
                receiver.getClass();
                SemanticsPropertiesKt.setTraversalIndex(receiver, 0.0F);
                return unit;
            }
            case 14: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver)argObj;
                receiver.getClass();
                SemanticsPropertiesKt.hideFromAccessibility(receiver);
                return unit;
            }
            case 15: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver)argObj;
                receiver.getClass();
                SemanticsPropertiesKt.setTraversalIndex(receiver, 3.0F);
                return unit;
            }
            case 16:
                ((Boolean)argObj).getClass();
                return unit;
            case 17:
                ((SemanticsPropertyReceiver)argObj).getClass();
                return unit;
            case 18:
                ((SemanticsPropertyReceiver)argObj).getClass();
                return unit;
            // floatValue unboxes only to fail on null; the same boxed Float is returned, so
            // f(2.5f) gives 2.5f.
            case 19: {
                Float value = (Float)argObj;
                value.floatValue();
                return value;
            }
            case 20: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver)argObj;
                receiver.getClass();
                SemanticsPropertiesKt.hideFromAccessibility(receiver);
                return unit;
            }
            case 21:
                return MobileMainViewKt.applyContainerSemantics((SemanticsPropertyReceiver) argObj);
            case 22:
                return MobileMainViewKt.applyChildSemantics((SemanticsPropertyReceiver) argObj);
            case 23:
                return MobileMainViewKt.onVisibilityChanged((Boolean) argObj);
            case 24:
                return MobileNumberPadKt.onDigitPressed((Integer) argObj);
            case 25:
                return MobileOnboardingModalViewKt.applyModalSemantics((SemanticsPropertyReceiver) argObj);
            case 26:
                return MobilePinViewKt.onPinDigit((Integer) argObj);
            case 27: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver)argObj;
                receiver.getClass();
                SemanticsPropertiesKt.setTraversalGroup(receiver, true);
                return unit;
            }
            case 28: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver)argObj;
                receiver.getClass();
                SemanticsPropertiesKt.setTraversalGroup(receiver, true);
                return unit;
            }
            // Any kind outside 0–28, such as 29 or a negative byte, lands here and behaves like
            // kind 13, setting traversal index 0.
            default: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver)argObj;
                receiver.getClass();
                SemanticsPropertiesKt.setTraversalIndex(receiver, 0.0F);
                return unit;
            }
        }
    }
}
