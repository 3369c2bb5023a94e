package rbak.dtv.foundation.android.screens.epg.common;

import kotlin.jvm.functions.Function0;

/**
 * Function for the `accessibilityFocusRequest` lambda of EpgFocusRestore.kt.
 */
public final class AccessibilityFocusRequestAction implements Function0 {

  @Override
  public final Object invoke() {
      // Takes no input and holds no state; all of its behaviour lies in nullToken().
      return EpgFocusRestoreKt$accessibilityFocusRequest$1$1.nullToken();
  }
}
