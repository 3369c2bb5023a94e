/*
 * Wraps two no-argument lambdas that read a LazyListState. kind chooses which one runs: 0 calls
 * settledScrollPosition, and any other value, such as 1, calls firstVisibleIndexOf. Both run on
 * the stored list state.
 */
package rbak.dtv.foundation.android.screens.epg.common;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

public final class ListDayEffectAction implements Function0 {

  // Selects which lambda body invoke() runs
  public final byte kind;

  public final LazyListState listState;

  public ListDayEffectAction(LazyListState listState, byte kind) {
    this.kind = kind;
    this.listState = listState;
  }

  @Override
  public final Object invoke() {
      switch (kind) {
          case 0: return EpgTopVisibleDayKt$EpgScrollToDayEffect$2$1.settledScrollPosition(listState);
          default: return EpgTopVisibleDayKt$EpgTopVisibleDayEffect$1$1.firstVisibleIndexOf(listState);
      }
  }
}
