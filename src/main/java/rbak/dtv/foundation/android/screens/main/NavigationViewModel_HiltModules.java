/*
 * Declares two Dagger modules keyed by NavigationViewModel's class. KeyModule contributes the
 * constant true to a map under that key, and BindsModule contributes the view model, typed as
 * ViewModel, under the same key.
 */
package rbak.dtv.foundation.android.screens.main;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

public final class NavigationViewModel_HiltModules {
  /**
   * Not instantiable; the class only groups the two nested modules.
   */
  private NavigationViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NavigationViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Registers NavigationViewModel in the ViewModel map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(NavigationViewModel.class)
    public abstract ViewModel binds(NavigationViewModel vm);
  }
}
