/*
 * Fills a LiveTvInputService's configuration manager and session factory fields from two Dagger
 * providers. injectMembers reads each provider once per call, configuration first, and passes the
 * values to static setters that assign the fields directly. Those setters are also usable without
 * providers.
 */
package rbak.dtv.foundation.android.amazon.live.tv.services;

import dagger.MembersInjector;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceConfigurationInterface;
import rbak.dtv.foundation.android.amazon.live.tv.managers.LiveTvInputSessionFactory;

public final class LiveTvInputService_MembersInjector implements MembersInjector<LiveTvInputService> {
  /**
   * Supplies a TvInputServiceConfigurationInterface, though the target field is named
   * tvInputServiceManager.
   */
  private final Provider<TvInputServiceConfigurationInterface> tvInputServiceManagerProvider;
  
  private final Provider<LiveTvInputSessionFactory> liveTvInputSessionFactoryProvider;
  
  private LiveTvInputService_MembersInjector(Provider<TvInputServiceConfigurationInterface> tvInputServiceManagerProvider, Provider<LiveTvInputSessionFactory> liveTvInputSessionFactoryProvider) {
    this.tvInputServiceManagerProvider = tvInputServiceManagerProvider;
    this.liveTvInputSessionFactoryProvider = liveTvInputSessionFactoryProvider;
  }
  
  public static MembersInjector<LiveTvInputService> create(Provider<TvInputServiceConfigurationInterface> configurationProvider, Provider<LiveTvInputSessionFactory> sessionFactoryProvider) {
    return new LiveTvInputService_MembersInjector(configurationProvider, sessionFactoryProvider);
  }
  
  public static void injectLiveTvInputSessionFactory(LiveTvInputService service, LiveTvInputSessionFactory liveTvInputSessionFactory) {
    service.liveTvInputSessionFactory = liveTvInputSessionFactory;
  }
  
  /**
   * Direct assignment requires the service's field to be non-private; any value, null included, is
   * stored as is.
   */
  public static void injectTvInputServiceManager(LiveTvInputService service, TvInputServiceConfigurationInterface tvInputServiceManager) {
    service.tvInputServiceManager = tvInputServiceManager;
  }
  
  @Override
  public void injectMembers(LiveTvInputService service) {
    injectTvInputServiceManager(service, this.tvInputServiceManagerProvider.get());
    // This runs after the configuration manager is set, so a failure in the session factory
    // provider leaves the service half injected.
    injectLiveTvInputSessionFactory(service, this.liveTvInputSessionFactoryProvider.get());
  }
}
