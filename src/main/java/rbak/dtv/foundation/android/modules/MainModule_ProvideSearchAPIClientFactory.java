/*
 * Dagger factory producing the search API client from an injected ApiClient. get resolves the
 * provider and hands the client to MainModule.INSTANCE. The static method can also be called
 * directly with an ApiClient already in hand.
 */
package rbak.dtv.foundation.android.modules;

import api.ApiClient;
import api.SearchApiClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideSearchAPIClientFactory implements Factory<SearchApiClient> {
  private final Provider<ApiClient> apiClientProvider;

  public MainModule_ProvideSearchAPIClientFactory(Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public SearchApiClient get() {
    // The provider is resolved at call time, so whatever ApiClient it returns then is the one
    // wrapped.
    return provideSearchAPIClient(apiClientProvider.get());
  }

  public static MainModule_ProvideSearchAPIClientFactory create(
      Provider<ApiClient> apiClientProvider) {
    return new MainModule_ProvideSearchAPIClientFactory(apiClientProvider);
  }

  public static SearchApiClient provideSearchAPIClient(ApiClient apiClient) {
    // A null from the module throws instead of being injected.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideSearchAPIClient(apiClient));
  }
}
