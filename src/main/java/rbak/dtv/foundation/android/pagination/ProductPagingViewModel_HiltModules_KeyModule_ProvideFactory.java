/*
 * Supplies the key module's true value as a boxed Boolean through a single shared factory
 * instance.
 */
package rbak.dtv.foundation.android.pagination;

import dagger.internal.Factory;

public final class ProductPagingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProductPagingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized on first use, so the shared instance is created lazily and
    // only once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProductPagingViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final ProductPagingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProductPagingViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
