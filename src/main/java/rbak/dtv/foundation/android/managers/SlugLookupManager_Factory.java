/*
 * Lets Dagger build a SlugLookupManager from an ApiClient2 and a CacheInterface. create stores the
 * two providers. Each get() resolves the API client first, then the cache, and passes both to
 * newInstance, which calls the constructor and returns a new manager every time.
 */
package rbak.dtv.foundation.android.managers;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.CacheInterface;

import unnamed.ApiClient2;

public final class SlugLookupManager_Factory implements Factory<SlugLookupManager> {
  private final Provider<ApiClient2> apiClientProvider;

  private final Provider<CacheInterface> cacheManagerProvider;

  private SlugLookupManager_Factory(Provider<ApiClient2> apiClientProvider,
      Provider<CacheInterface> cacheManagerProvider) {
    this.apiClientProvider = apiClientProvider;
    this.cacheManagerProvider = cacheManagerProvider;
  }

  @Override
  public SlugLookupManager get() {
    return newInstance(apiClientProvider.get(), cacheManagerProvider.get());
  }

  public static SlugLookupManager_Factory create(Provider<ApiClient2> apiClientProvider,
      Provider<CacheInterface> cacheManagerProvider) {
    return new SlugLookupManager_Factory(apiClientProvider, cacheManagerProvider);
  }

  /**
   * Can be called directly with resolved values, and makes no null check on either argument.
   */
  public static SlugLookupManager newInstance(ApiClient2 apiClient, CacheInterface cacheManager) {
    return new SlugLookupManager(apiClient, cacheManager);
  }
}
