package rbak.dtv.foundation.android.screens.epg.common;

import unnamed.ko4;

/**
 * Function for the `accessibilityFocusRequest` lambda of EpgFocusRestore.kt.
 */
public final class AccessibilityFocusRequestAction implements ko4 {

  @Override
  public final Object invoke() {
      // Takes no input and holds no state; all of its behaviour lies in nullToken().
      return EpgFocusRestoreKt$accessibilityFocusRequest$1$1.nullToken();
  }
}
