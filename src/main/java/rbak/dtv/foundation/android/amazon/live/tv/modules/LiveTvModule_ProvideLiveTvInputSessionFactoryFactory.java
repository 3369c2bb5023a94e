/*
 * Builds a LiveTvInputSessionFactory from an app Context, a LiveTvPlayerInterface and a
 * TvInputServiceChannelInterface, each supplied by its own Provider. get() resolves all three and
 * hands them to LiveTvModule.provideLiveTvInputSessionFactory; the LiveTvPlayerInterface it needs
 * is the type that LiveTvModule_ProvideLiveTvPlayerInterfaceFactory yields. Instances come only
 * from create, and nothing is cached between get() calls.
 */
package rbak.dtv.foundation.android.amazon.live.tv.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.amazon.live.tv.interfaces.LiveTvPlayerInterface;
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceChannelInterface;
import rbak.dtv.foundation.android.amazon.live.tv.managers.LiveTvInputSessionFactory;

public final class LiveTvModule_ProvideLiveTvInputSessionFactoryFactory implements Factory<LiveTvInputSessionFactory> {
  private final Provider<Context> appContextProvider;

  private final Provider<LiveTvPlayerInterface> liveTvPlayerFactoryProvider;

  private final Provider<TvInputServiceChannelInterface> tvInputServiceChannelManagerProvider;

  private LiveTvModule_ProvideLiveTvInputSessionFactoryFactory(Provider<Context> appContextProvider,
      Provider<LiveTvPlayerInterface> liveTvPlayerFactoryProvider,
      Provider<TvInputServiceChannelInterface> tvInputServiceChannelManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.liveTvPlayerFactoryProvider = liveTvPlayerFactoryProvider;
    this.tvInputServiceChannelManagerProvider = tvInputServiceChannelManagerProvider;
  }

  @Override
  public LiveTvInputSessionFactory get() {
    // Java evaluates arguments left to right, so the context is resolved before the player and the
    // channel manager; if one provider throws, the later providers are not asked.
    return provideLiveTvInputSessionFactory(appContextProvider.get(), liveTvPlayerFactoryProvider.get(), tvInputServiceChannelManagerProvider.get());
  }

  public static LiveTvModule_ProvideLiveTvInputSessionFactoryFactory create(
      Provider<Context> appContextProvider,
      Provider<LiveTvPlayerInterface> liveTvPlayerFactoryProvider,
      Provider<TvInputServiceChannelInterface> tvInputServiceChannelManagerProvider) {
    return new LiveTvModule_ProvideLiveTvInputSessionFactoryFactory(appContextProvider, liveTvPlayerFactoryProvider, tvInputServiceChannelManagerProvider);
  }

  public static LiveTvInputSessionFactory provideLiveTvInputSessionFactory(Context appContext,
      LiveTvPlayerInterface liveTvPlayerFactory,
      TvInputServiceChannelInterface tvInputServiceChannelManager) {
    // A null session factory from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(LiveTvModule.INSTANCE.provideLiveTvInputSessionFactory(appContext, liveTvPlayerFactory, tvInputServiceChannelManager));
  }
}
