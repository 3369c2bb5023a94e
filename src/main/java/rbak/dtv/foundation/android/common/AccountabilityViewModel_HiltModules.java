/*
 * Registers AccountabilityViewModel in two class-keyed maps. BindsModule maps the class to the
 * view model binding itself, so a lookup by class can build it. KeyModule maps the same class to
 * true, which marks it as present in the key set.
 */
package rbak.dtv.foundation.android.common;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

public final class AccountabilityViewModel_HiltModules {
  private AccountabilityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AccountabilityViewModel.class)
    public abstract ViewModel binds(AccountabilityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AccountabilityViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
