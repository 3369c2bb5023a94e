/*
 * Registers PlayerEntitlementsCheckerViewModel under its class key in two Dagger multibound maps:
 * BindsModule maps the key to the view model instance, KeyModule maps the same key to true.
 */
package rbak.dtv.foundation.android.screens.player;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

/**
 * Modules that register the view model in the view model map.
 */
public final class PlayerEntitlementsCheckerViewModel_HiltModules {

  private PlayerEntitlementsCheckerViewModel_HiltModules() { }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() { }

    /**
     * Abstract and never called; Dagger reads the signature to store
     * PlayerEntitlementsCheckerViewModel as the ViewModel under this key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PlayerEntitlementsCheckerViewModel.class)
    public abstract ViewModel binds(PlayerEntitlementsCheckerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() { }

    @Provides
    @IntoMap
    @LazyClassKey(PlayerEntitlementsCheckerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
