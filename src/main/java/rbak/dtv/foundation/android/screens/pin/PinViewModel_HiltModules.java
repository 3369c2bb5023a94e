/*
 * Registers PinViewModel under its class key in two Dagger multibound maps: BindsModule maps the
 * key to the view model, KeyModule maps the same key to true.
 */
package rbak.dtv.foundation.android.screens.pin;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

/**
 * Modules that register the view model in the view model map.
 */
public final class PinViewModel_HiltModules {

  private PinViewModel_HiltModules() { }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() { }

    /**
     * Abstract and never invoked; Dagger uses the signature to store PinViewModel as a ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PinViewModel.class)
    public abstract ViewModel binds(PinViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() { }

    @Provides
    @IntoMap
    @LazyClassKey(PinViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
