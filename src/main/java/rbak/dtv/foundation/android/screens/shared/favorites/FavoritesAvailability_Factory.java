/*
 * Builds FavoritesAvailability for Dagger from a CacheInterface and an AppConfigInterface. create
 * stores both providers, and each get asks them for values and passes those to newInstance in the
 * order cache then app config, matching the constructor.
 */
package rbak.dtv.foundation.android.screens.shared.favorites;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.AppConfigInterface;
import rbak.dtv.foundation.android.interfaces.CacheInterface;

public final class FavoritesAvailability_Factory implements Factory<FavoritesAvailability> {
  private final Provider<CacheInterface> cacheProvider;

  private final Provider<AppConfigInterface> appConfigProvider;

  private FavoritesAvailability_Factory(Provider<CacheInterface> cacheProvider,
      Provider<AppConfigInterface> appConfigProvider) {
    this.cacheProvider = cacheProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public FavoritesAvailability get() {
    // Both providers are asked on every call, so each FavoritesAvailability gets whatever cache
    // and config those providers return at that moment.
    return newInstance(cacheProvider.get(), appConfigProvider.get());
  }

  public static FavoritesAvailability_Factory create(Provider<CacheInterface> cacheProvider,
      Provider<AppConfigInterface> appConfigProvider) {
    return new FavoritesAvailability_Factory(cacheProvider, appConfigProvider);
  }

  public static FavoritesAvailability newInstance(CacheInterface cache,
      AppConfigInterface appConfig) {
    return new FavoritesAvailability(cache, appConfig);
  }
}
