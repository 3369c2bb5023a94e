/*
 * Casts its single argument to Offset and returns the result of onTapOffset. An argument that is
 * not an Offset throws ClassCastException.
 */
package rbak.dtv.foundation.android.screens.epg.common.v2;

import androidx.compose.ui.geometry.Offset;

import kotlin.jvm.functions.Function1;

/**
 * Function for the `blockTouchesBelow` lambda of EpgHeaderBand.kt.
 */
public final class BlockTouchesBelowAction implements Function1 {

  @Override
  public final Object invoke(Object p0) {
      return EpgHeaderBandKt$blockTouchesBelow$1.onTapOffset((Offset) p0);
  }
}
