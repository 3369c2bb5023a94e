package rbak.dtv.foundation.android.screens.onboarding.tablet;

import androidx.compose.ui.geometry.Offset;

import kotlin.jvm.functions.Function1;

/**
 * Passes a pointer offset on to the tablet onboarding modal's lambda.
 */
public final class TabletOnboardingModalOffsetMapper implements Function1 {
   @Override
   public Object invoke(Object p1) {
      // The cast throws ClassCastException if the argument is anything but an Offset.
      return TabletOnboardingModalViewKt$TabletOnboardingModalView$1$3$1$1.handleOffset((Offset) p1);
   }
}
