/*
 * Builds TalentFollowAvailability for Dagger from a CacheInterface. create keeps the cache
 * provider, and every get asks it for a cache and hands it through newInstance to the constructor,
 * so each call returns a new TalentFollowAvailability.
 */
package rbak.dtv.foundation.android.screens.shared.favorites;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.CacheInterface;

public final class TalentFollowAvailability_Factory implements Factory<TalentFollowAvailability> {
  private final Provider<CacheInterface> cacheProvider;

  private TalentFollowAvailability_Factory(Provider<CacheInterface> cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  @Override
  public TalentFollowAvailability get() {
    return newInstance(cacheProvider.get());
  }

  public static TalentFollowAvailability_Factory create(Provider<CacheInterface> cacheProvider) {
    return new TalentFollowAvailability_Factory(cacheProvider);
  }

  public static TalentFollowAvailability newInstance(CacheInterface cache) {
    return new TalentFollowAvailability(cache);
  }
}
