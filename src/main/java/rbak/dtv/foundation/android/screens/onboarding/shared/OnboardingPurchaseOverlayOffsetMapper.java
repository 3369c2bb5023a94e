package rbak.dtv.foundation.android.screens.onboarding.shared;

import androidx.compose.ui.geometry.Offset;

import kotlin.jvm.functions.Function1;

/**
 * Passes a pointer offset on to the onboarding purchase overlay's lambda.
 */
public final class OnboardingPurchaseOverlayOffsetMapper implements Function1 {
   @Override
   public Object invoke(Object p1) {
      // The cast throws ClassCastException if the argument is anything but an Offset.
      return OnboardingPurchaseOverlayKt$OnboardingPurchaseOverlay$2$1.handleOffset((Offset) p1);
   }
}
