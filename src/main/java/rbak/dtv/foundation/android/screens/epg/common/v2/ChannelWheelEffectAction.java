/*
 * Wraps four no-argument lambdas over a PagerState, chosen by kind. 0 calls currentPage, while 1
 * and 2 call two separate settledPage helpers. Any other value, for example 3 or 9, falls to
 * readSettledPage. Every branch passes the same stored pager state.
 */
package rbak.dtv.foundation.android.screens.epg.common.v2;

import androidx.compose.foundation.pager.PagerState;

import kotlin.jvm.functions.Function0;

public final class ChannelWheelEffectAction implements Function0 {

  // Selects which lambda body invoke() runs
  public final byte kind;

  public final PagerState pagerState;

  public ChannelWheelEffectAction(PagerState pagerState, byte kind) {
    this.kind = kind;
    this.pagerState = pagerState;
  }

  @Override
  public final Object invoke() {
      switch (kind) {
          case 0: return CommonEpgChannelDetailViewKt$EpgChannelWheelHapticsEffect$1$1.currentPage(pagerState);
          case 1: return CommonEpgChannelDetailViewKt$EpgChannelWheelPager$1$1.settledPage(pagerState);
          case 2: return CommonEpgChannelDetailViewKt$ReportSettledChannelEffect$1$1.settledPage(pagerState);
          default: return CommonEpgChannelDetailViewKt$rememberEpgChannelWheelPagerState$1$1.readSettledPage(pagerState);
      }
  }
}
