/*
 * Captures seven pieces of EPG body state and, when invoked with a Composer and an int, passes
 * them all to a CommonEpgContainerViewV2Kt function chosen by kind. Kind 0 calls
 * commonEpgBodyPreviewContent, and every other value calls commonEpgBodyPreviewWithChecker. Both
 * calls receive the same arguments in the same order. The fields are final and set once in the
 * constructor, so each instance always renders with the state it was built with.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import rbak.dtv.foundation.android.extensions.HeaderCollapseState;
import rbak.dtv.foundation.android.models.shared.EpgLiveEventsUiState;
import rbak.dtv.foundation.android.screens.epg.EpgTab;
import rbak.dtv.foundation.android.screens.epg.common.EpgScrollAnchorState;
import rbak.dtv.foundation.android.screens.epg.common.v2.CommonEpgContainerViewV2Kt;
import rbak.dtv.foundation.android.screens.epg.common.v2.EpgHeaderBandState;

public final class EpgContentLambda implements ap4 {
 /**
  * Chooses the target function in invoke; only 0 is treated specially.
  */
 public final byte kind;
  public final HeaderCollapseState headerState;
  public final EpgHeaderBandState headerBandState;
  public final EpgTab tab;
  public final EpgLiveEventsUiState liveEventsState;
  public final EpgScrollAnchorState scrollAnchorState;
  public final BadgeSet anchorCallbacks;
  /**
   * A second scroll anchor, passed after anchorCallbacks as the seventh state argument.
   */
  public final EpgScrollAnchorState secondaryScrollAnchor;

  public EpgContentLambda(
        HeaderCollapseState headerState,
        EpgHeaderBandState headerBandState,
        EpgTab epgTab,
        EpgLiveEventsUiState liveEventsState,
        EpgScrollAnchorState scrollAnchorState,
        BadgeSet anchorCallbacks,
        EpgScrollAnchorState secondaryScrollState,
        byte kind
  ) {
    this.kind = kind;

    this.headerState = headerState;
    this.headerBandState = headerBandState;
    this.tab = epgTab;
    this.liveEventsState = liveEventsState;
    this.scrollAnchorState = scrollAnchorState;
    this.anchorCallbacks = anchorCallbacks;
    this.secondaryScrollAnchor = secondaryScrollState;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    Composer composer;
    int persistedInvalidations;

    switch (this.kind) {
        case 0:
            composer = (Composer)p1;
            // The int argument is unboxed here, so a null or non-Integer second argument throws
            // before the call is made.
            persistedInvalidations = (Integer) p2;
            return CommonEpgContainerViewV2Kt.commonEpgBodyPreviewContent(
                    this.headerState,
                    this.headerBandState,
                    this.tab,
                    this.liveEventsState,
                    this.scrollAnchorState,
                    this.anchorCallbacks,
                    this.secondaryScrollAnchor,
                    composer,
                    persistedInvalidations
            );
        // Any kind other than 0 ends up here, not only 1.
        default:
            composer = (Composer)p1;
            persistedInvalidations = (Integer) p2;
            return CommonEpgContainerViewV2Kt.commonEpgBodyPreviewWithChecker(
                    this.headerState,
                    this.headerBandState,
                    this.tab,
                    this.liveEventsState,
                    this.scrollAnchorState,
                    this.anchorCallbacks,
                    this.secondaryScrollAnchor,
                    composer,
                    persistedInvalidations
            );
    }
  }
}
