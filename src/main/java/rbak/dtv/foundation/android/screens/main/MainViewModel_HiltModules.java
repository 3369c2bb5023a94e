/*
 * Declares two Dagger modules keyed by MainViewModel's class. KeyModule puts true in a map under
 * that key, and BindsModule puts MainViewModel.Factory there.
 */
package rbak.dtv.foundation.android.screens.main;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MainViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Typed as Object, this entry holds the Factory rather than a ViewModel, since building
     * MainViewModel needs a dimensions argument.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MainViewModel.class)
    public abstract Object bind(MainViewModel.Factory f);
  }
}
