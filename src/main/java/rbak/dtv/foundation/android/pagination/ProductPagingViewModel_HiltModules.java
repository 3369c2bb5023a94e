/*
 * Holds two Dagger modules that register ProductPagingViewModel under the same class key: one maps
 * that key to the view model itself, the other maps it to the value true.
 */
package rbak.dtv.foundation.android.pagination;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

public final class ProductPagingViewModel_HiltModules {
  private ProductPagingViewModel_HiltModules() {
  }

  /**
   * Puts ProductPagingViewModel into a map as ViewModel, keyed lazily by its class.
   */
  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ProductPagingViewModel.class)
    public abstract ViewModel binds(ProductPagingViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProductPagingViewModel.class)
    public static boolean provide() {
      // The constant true is the only value produced; it marks the class as present in the key
      // map.
      return true;
    }
  }
}
