/*
 * Wraps two no-argument lambdas that both receive the stored list state and the candidates map.
 * kind 0 calls mostVisibleItemKey, and any other value calls isAnyScrollInProgress. The map is
 * raw, so its key and value types are not checked in this class.
 */
package rbak.dtv.foundation.android.screens.epg.common.v2;

import androidx.compose.foundation.lazy.LazyListState;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class PreviewCandidateIdAction implements Function0 {

  // Selects which lambda body invoke() runs
  public final byte kind;

  public final LazyListState listState;

  public final Map candidates;

  public PreviewCandidateIdAction(LazyListState listState, Map candidates, byte kind) {
    this.kind = kind;
    this.listState = listState;
    this.candidates = candidates;
  }

  @Override
  public final Object invoke() {
      switch (kind) {
          case 0: return EpgLiveEventPreviewSelectorKt$rememberMobilePreviewCandidateId$1$1$1.mostVisibleItemKey(listState, candidates);
          default: return EpgLiveEventPreviewSelectorKt$rememberTabletPreviewCandidateId$1$1.isAnyScrollInProgress(listState, candidates);
      }
  }
}
