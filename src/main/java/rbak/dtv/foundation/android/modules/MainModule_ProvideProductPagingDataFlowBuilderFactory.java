/*
 * Builds a ProductPagingDataFlowBuilder from an ApiClient2 and a ConfigurationRepository. It
 * resolves both providers on each get() and delegates to MainModule.INSTANCE through the static
 * method, which throws NullPointerException on a null result.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.pagination.ProductPagingDataFlowBuilder;

import unnamed.ApiClient2;
import unnamed.ConfigurationRepository;

public final class MainModule_ProvideProductPagingDataFlowBuilderFactory implements Factory<ProductPagingDataFlowBuilder> {
  /**
   * Resolved first in get(), before the configuration-repository provider, because Java evaluates
   * arguments left to right.
   */
  private final Provider<ApiClient2> apiClientProvider;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private MainModule_ProvideProductPagingDataFlowBuilderFactory(
      Provider<ApiClient2> apiClientProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider) {
    this.apiClientProvider = apiClientProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
  }

  @Override
  public ProductPagingDataFlowBuilder get() {
    // Each call yields whatever the module returns for the freshly resolved inputs; the factory
    // keeps no builder between calls.
    return provideProductPagingDataFlowBuilder(apiClientProvider.get(), configurationRepositoryProvider.get());
  }

  public static MainModule_ProvideProductPagingDataFlowBuilderFactory create(
      Provider<ApiClient2> apiClientProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider) {
    return new MainModule_ProvideProductPagingDataFlowBuilderFactory(apiClientProvider, configurationRepositoryProvider);
  }

  public static ProductPagingDataFlowBuilder provideProductPagingDataFlowBuilder(
      ApiClient2 apiClient, ConfigurationRepository configurationRepository) {
    // Can be called directly when both arguments are already at hand, with the same null check
    // that get() applies.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideProductPagingDataFlowBuilder(apiClient, configurationRepository));
  }
}
