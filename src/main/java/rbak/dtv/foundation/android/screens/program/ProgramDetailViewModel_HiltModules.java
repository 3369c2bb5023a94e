/*
 * Declares two Dagger modules that register ProgramDetailViewModel in maps keyed lazily by its
 * class. BindsModule maps the key to the view model as a ViewModel, and KeyModule maps the same
 * key to true.
 */
package rbak.dtv.foundation.android.screens.program;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProgramDetailViewModel_HiltModules {
  private ProgramDetailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ProgramDetailViewModel.class)
    public abstract ViewModel binds(ProgramDetailViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProgramDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
