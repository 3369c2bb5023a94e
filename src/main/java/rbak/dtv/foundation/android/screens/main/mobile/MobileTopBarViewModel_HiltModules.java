/*
 * Declares two Dagger modules that each add an entry under the lazy class key of
 * MobileTopBarViewModel. BindsModule maps the view model into a ViewModel map, and KeyModule maps
 * a true flag under the same key.
 */
package rbak.dtv.foundation.android.screens.main.mobile;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

public final class MobileTopBarViewModel_HiltModules {
  private MobileTopBarViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MobileTopBarViewModel.class)
    public abstract ViewModel binds(MobileTopBarViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MobileTopBarViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
