/*
 * Builds a TvInputServiceProgramInterface from an application Context, an ApiClient2 and a
 * TvInputServiceChannelImageCacheInterface. get() fetches all three from their providers and
 * passes them, in that order, through the static provide method to
 * MainModule.INSTANCE.provideTvInputServiceProgramManager. A null result is rejected with an
 * exception.
 */
package rbak.dtv.foundation.android.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceChannelImageCacheInterface;
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceProgramInterface;

import unnamed.ApiClient2;

public final class MainModule_ProvideTvInputServiceProgramManagerFactory implements Factory<TvInputServiceProgramInterface> {
  private final Provider<Context> appContextProvider;

  /**
   * ApiClient2 is the same client type used by the screen manager and slug lookup factories.
   */
  private final Provider<ApiClient2> apiClientProvider;

  /**
   * Same image cache type that the channel manager factory takes. Giving both factories one
   * provider lets them see one cache object.
   */
  private final Provider<TvInputServiceChannelImageCacheInterface> channelImageCacheProvider;

  private MainModule_ProvideTvInputServiceProgramManagerFactory(
      Provider<Context> appContextProvider, Provider<ApiClient2> apiClientProvider,
      Provider<TvInputServiceChannelImageCacheInterface> channelImageCacheProvider) {
    this.appContextProvider = appContextProvider;
    this.apiClientProvider = apiClientProvider;
    this.channelImageCacheProvider = channelImageCacheProvider;
  }

  public static MainModule_ProvideTvInputServiceProgramManagerFactory create(
      Provider<Context> appContextProvider, Provider<ApiClient2> apiClientProvider,
      Provider<TvInputServiceChannelImageCacheInterface> channelImageCacheProvider) {
    return new MainModule_ProvideTvInputServiceProgramManagerFactory(appContextProvider, apiClientProvider, channelImageCacheProvider);
  }

  public static TvInputServiceProgramInterface provideTvInputServiceProgramManager(
      Context appContext, ApiClient2 apiClient,
      TvInputServiceChannelImageCacheInterface channelImageCache) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideTvInputServiceProgramManager(appContext, apiClient, channelImageCache));
  }

  @Override
  public TvInputServiceProgramInterface get() {
    // Resolves context, then client, then image cache. An exception from any of them stops the
    // call before the module method runs.
    return provideTvInputServiceProgramManager(appContextProvider.get(), apiClientProvider.get(), channelImageCacheProvider.get());
  }
}
