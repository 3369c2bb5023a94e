/*
 * Builds a ProductPagingViewModel for dependency injection: create wraps a provider of the
 * data-flow builder, and each get call asks that provider for a builder and passes it through
 * newInstance to the constructor.
 */
package rbak.dtv.foundation.android.pagination;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProductPagingViewModel_Factory implements Factory<ProductPagingViewModel> {
  private final Provider<ProductPagingDataFlowBuilder> productPagingDataFlowBuilderProvider;

  private ProductPagingViewModel_Factory(
      Provider<ProductPagingDataFlowBuilder> productPagingDataFlowBuilderProvider) {
    this.productPagingDataFlowBuilderProvider = productPagingDataFlowBuilderProvider;
  }

  @Override
  public ProductPagingViewModel get() {
    // A new view model is made on every call; whether the builder is shared between view models
    // depends on the provider passed to create.
    return newInstance(productPagingDataFlowBuilderProvider.get());
  }

  public static ProductPagingViewModel_Factory create(
      Provider<ProductPagingDataFlowBuilder> productPagingDataFlowBuilderProvider) {
    return new ProductPagingViewModel_Factory(productPagingDataFlowBuilderProvider);
  }

  public static ProductPagingViewModel newInstance(
      ProductPagingDataFlowBuilder productPagingDataFlowBuilder) {
    return new ProductPagingViewModel(productPagingDataFlowBuilder);
  }
}
