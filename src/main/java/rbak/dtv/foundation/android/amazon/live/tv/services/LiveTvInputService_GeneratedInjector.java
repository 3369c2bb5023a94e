package rbak.dtv.foundation.android.amazon.live.tv.services;

/**
 * The Hilt_ base casts its generated component to this type before injecting.
 */
public interface LiveTvInputService_GeneratedInjector {
  void injectLiveTvInputService(LiveTvInputService service);
}
