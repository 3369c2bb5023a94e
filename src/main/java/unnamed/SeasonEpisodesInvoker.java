/*
 * Adapts a three-argument callback to a season-episodes view: invoke casts its arguments to
 * Integer, String and String and forwards them with the stored view params and episode. Variant 0
 * calls MobileSeasonEpisodesViewKt.onPlayClick, and any other variant calls
 * TvSeasonEpisodesViewKt.playEpisode.
 */
package unnamed;

import kotlin.jvm.functions.Function3;
import rbak.dtv.foundation.android.common.EpisodeViewParams;
import rbak.dtv.foundation.android.rows.Episode;
import rbak.dtv.foundation.android.views.mobile.MobileSeasonEpisodesViewKt;
import rbak.dtv.foundation.android.views.tv.TvSeasonEpisodesViewKt;

public final class SeasonEpisodesInvoker implements Function3 {
  public final byte variant;

  public final EpisodeViewParams viewParams;

  public final Episode episode;

  public SeasonEpisodesInvoker(EpisodeViewParams episodeViewParams, Episode episode, byte b) {
    this.variant = b;
    this.viewParams = episodeViewParams;
    this.episode = episode;
  }

  @Override
  public final Object invoke(Object p0, Object p1, Object p2) {
    switch (this.variant) {
      case 0:
        // Arguments of other types throw ClassCastException here; the callee's return value is
        // passed back unchanged.
        return MobileSeasonEpisodesViewKt.onPlayClick(this.viewParams, this.episode, (Integer) p0, (String) p1, (String) p2);
      default:
        return TvSeasonEpisodesViewKt.playEpisode(this.viewParams, this.episode, (Integer) p0, (String) p1, (String) p2);
    }
  }
}
