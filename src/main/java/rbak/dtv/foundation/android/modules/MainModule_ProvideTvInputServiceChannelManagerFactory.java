/*
 * Builds a TvInputServiceChannelInterface from five dependencies: an application Context, a
 * RailSource, a LiveTvDeeplinkInterface, a PlayoutService and a
 * TvInputServiceChannelImageCacheInterface. create stores their providers. get() resolves them in
 * that order and passes them through the static provide method to
 * MainModule.INSTANCE.provideTvInputServiceChannelManager, which must not return null. The image
 * cache type is also consumed by the TV input program factory, and RailSource and PlayoutService
 * by the screen manager factory. Whether any of these are shared instances depends on the
 * providers given to create.
 */
package rbak.dtv.foundation.android.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.amazon.live.tv.interfaces.LiveTvDeeplinkInterface;
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceChannelImageCacheInterface;
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceChannelInterface;

import unnamed.PlayoutService;
import unnamed.RailSource;

public final class MainModule_ProvideTvInputServiceChannelManagerFactory implements Factory<TvInputServiceChannelInterface> {
  private final Provider<Context> appContextProvider;

  /**
   * Typed RailSource even though the name says repository. get() forwards its value as the second
   * argument.
   */
  private final Provider<RailSource> railRepositoryProvider;

  /**
   * Supplies the deeplink value passed third to the module method.
   */
  private final Provider<LiveTvDeeplinkInterface> deeplinkConfigurationProvider;

  /**
   * Holds a PlayoutService provider. The Manager in the field name does not change its type.
   */
  private final Provider<PlayoutService> playoutServiceManagerProvider;

  /**
   * Holds the same image cache type that the program manager factory receives. Whether both see
   * one cache object is decided by the providers passed to each create.
   */
  private final Provider<TvInputServiceChannelImageCacheInterface> channelImageCacheProvider;

  /**
   * Private, so instances come only from create. It only assigns the five references, so no
   * dependency is built until get() runs.
   */
  private MainModule_ProvideTvInputServiceChannelManagerFactory(
      Provider<Context> appContextProvider, Provider<RailSource> railRepositoryProvider,
      Provider<LiveTvDeeplinkInterface> deeplinkConfigurationProvider,
      Provider<PlayoutService> playoutServiceManagerProvider,
      Provider<TvInputServiceChannelImageCacheInterface> channelImageCacheProvider) {
    this.appContextProvider = appContextProvider;
    this.railRepositoryProvider = railRepositoryProvider;
    this.deeplinkConfigurationProvider = deeplinkConfigurationProvider;
    this.playoutServiceManagerProvider = playoutServiceManagerProvider;
    this.channelImageCacheProvider = channelImageCacheProvider;
  }

  /**
   * The five provider types all differ, so arguments passed out of order fail to compile.
   */
  public static MainModule_ProvideTvInputServiceChannelManagerFactory create(
      Provider<Context> appContextProvider, Provider<RailSource> railRepositoryProvider,
      Provider<LiveTvDeeplinkInterface> deeplinkConfigurationProvider,
      Provider<PlayoutService> playoutServiceManagerProvider,
      Provider<TvInputServiceChannelImageCacheInterface> channelImageCacheProvider) {
    return new MainModule_ProvideTvInputServiceChannelManagerFactory(appContextProvider, railRepositoryProvider, deeplinkConfigurationProvider, playoutServiceManagerProvider, channelImageCacheProvider);
  }

  /**
   * Plain-value entry point. The RailSource value goes in the railRepository position that
   * MainModule expects.
   */
  public static TvInputServiceChannelInterface provideTvInputServiceChannelManager(
      Context appContext, RailSource railRepository, LiveTvDeeplinkInterface deeplinkConfiguration,
      PlayoutService playoutServiceManager,
      TvInputServiceChannelImageCacheInterface channelImageCache) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideTvInputServiceChannelManager(appContext, railRepository, deeplinkConfiguration, playoutServiceManager, channelImageCache));
  }

  @Override
  public TvInputServiceChannelInterface get() {
    // Providers are called left to right, from context through image cache. If one throws, the
    // remaining ones and the module method are skipped. Each call produces the result anew.
    return provideTvInputServiceChannelManager(appContextProvider.get(), railRepositoryProvider.get(), deeplinkConfigurationProvider.get(), playoutServiceManagerProvider.get(), channelImageCacheProvider.get());
  }
}
