/*
 * Declares two Dagger modules keyed by InteractiveViewModel's class. KeyModule contributes the
 * constant true to a map under that key, and BindsModule contributes the view model itself, typed
 * as ViewModel, under the same key.
 */
package rbak.dtv.foundation.android.screens.interactive;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

public final class InteractiveViewModel_HiltModules {
  private InteractiveViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(InteractiveViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Registers InteractiveViewModel in the ViewModel map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(InteractiveViewModel.class)
    public abstract ViewModel binds(InteractiveViewModel vm);
  }
}
