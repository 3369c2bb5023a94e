/*
 * Supplies a SlugLookupInterface by fetching an ApiClient2 and a CacheInterface from their
 * providers and passing them, client first, to MainModule.INSTANCE.provideSlugLookupManager. A
 * null result is rejected with an exception.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.CacheInterface;
import rbak.dtv.foundation.android.interfaces.SlugLookupInterface;

import unnamed.ApiClient2;

public final class MainModule_ProvideSlugLookupManagerFactory implements Factory<SlugLookupInterface> {
  private final Provider<ApiClient2> apiClientProvider;

  /**
   * Holds the CacheInterface provider. The same cache type also feeds the screen manager and TV
   * input configuration factories, wired through their own create calls.
   */
  private final Provider<CacheInterface> cacheManagerProvider;

  private MainModule_ProvideSlugLookupManagerFactory(Provider<ApiClient2> apiClientProvider,
      Provider<CacheInterface> cacheManagerProvider) {
    this.apiClientProvider = apiClientProvider;
    this.cacheManagerProvider = cacheManagerProvider;
  }

  public static MainModule_ProvideSlugLookupManagerFactory create(
      Provider<ApiClient2> apiClientProvider, Provider<CacheInterface> cacheManagerProvider) {
    return new MainModule_ProvideSlugLookupManagerFactory(apiClientProvider, cacheManagerProvider);
  }

  public static SlugLookupInterface provideSlugLookupManager(ApiClient2 apiClient,
      CacheInterface cacheManager) {
    // A null from the module method throws a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideSlugLookupManager(apiClient, cacheManager));
  }

  @Override
  public SlugLookupInterface get() {
    // The client provider is called before the cache provider. Each call goes back to the module
    // method, because nothing is cached in this factory.
    return provideSlugLookupManager(apiClientProvider.get(), cacheManagerProvider.get());
  }
}
