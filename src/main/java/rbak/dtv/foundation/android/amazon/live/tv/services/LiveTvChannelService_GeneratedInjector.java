/*
 * Declares the one call that fills a LiveTvChannelService's injected fields.
 */
package rbak.dtv.foundation.android.amazon.live.tv.services;

public interface LiveTvChannelService_GeneratedInjector {
  void injectLiveTvChannelService(LiveTvChannelService service);
}
