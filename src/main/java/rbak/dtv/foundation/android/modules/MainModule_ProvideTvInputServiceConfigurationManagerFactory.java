/*
 * Supplies a TvInputServiceConfigurationInterface by fetching a CacheInterface and an
 * AppSetupInterface from their providers and passing them, cache first, to
 * MainModule.INSTANCE.provideTvInputServiceConfigurationManager. A null result is turned into an
 * exception.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceConfigurationInterface;
import rbak.dtv.foundation.android.interfaces.AppSetupInterface;
import rbak.dtv.foundation.android.interfaces.CacheInterface;

public final class MainModule_ProvideTvInputServiceConfigurationManagerFactory implements Factory<TvInputServiceConfigurationInterface> {
  /**
   * The CacheInterface here is the same type consumed by the screen manager and slug lookup
   * factories. Sharing is decided by the provider passed to create.
   */
  private final Provider<CacheInterface> cacheManagerProvider;

  /**
   * AppSetupInterface is also a dependency of the screen manager factory.
   */
  private final Provider<AppSetupInterface> appSetupManagerProvider;

  private MainModule_ProvideTvInputServiceConfigurationManagerFactory(
      Provider<CacheInterface> cacheManagerProvider,
      Provider<AppSetupInterface> appSetupManagerProvider) {
    this.cacheManagerProvider = cacheManagerProvider;
    this.appSetupManagerProvider = appSetupManagerProvider;
  }

  public static MainModule_ProvideTvInputServiceConfigurationManagerFactory create(
      Provider<CacheInterface> cacheManagerProvider,
      Provider<AppSetupInterface> appSetupManagerProvider) {
    return new MainModule_ProvideTvInputServiceConfigurationManagerFactory(cacheManagerProvider, appSetupManagerProvider);
  }

  public static TvInputServiceConfigurationInterface provideTvInputServiceConfigurationManager(
      CacheInterface cacheManager, AppSetupInterface appSetupManager) {
    // A null returned by the module method raises a NullPointerException instead of being handed
    // on.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideTvInputServiceConfigurationManager(cacheManager, appSetupManager));
  }

  @Override
  public TvInputServiceConfigurationInterface get() {
    // The cache provider is called before the app-setup provider. Nothing is stored between calls.
    return provideTvInputServiceConfigurationManager(cacheManagerProvider.get(), appSetupManagerProvider.get());
  }
}
