/*
 * Holds two Dagger modules that register PlayerRouterViewModel under one class key: the binds
 * module maps that key to the view model, and the key module maps the same key to the value true.
 */
package rbak.dtv.foundation.android.player.chromecast;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

public final class PlayerRouterViewModel_HiltModules {
  private PlayerRouterViewModel_HiltModules() {
  }

  /**
   * Puts PlayerRouterViewModel into a map as ViewModel, keyed lazily by its class.
   */
  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PlayerRouterViewModel.class)
    public abstract ViewModel binds(PlayerRouterViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PlayerRouterViewModel.class)
    public static boolean provide() {
      // The constant true is the only value produced; it marks the class as present in the key
      // map.
      return true;
    }
  }
}
