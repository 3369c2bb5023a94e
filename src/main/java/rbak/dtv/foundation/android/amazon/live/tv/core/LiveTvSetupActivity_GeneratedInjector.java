/*
 * Hilt_LiveTvSetupActivity casts its component to this type and calls it at most once.
 */
package rbak.dtv.foundation.android.amazon.live.tv.core;

public interface LiveTvSetupActivity_GeneratedInjector {
  void injectLiveTvSetupActivity(LiveTvSetupActivity activity);
}
