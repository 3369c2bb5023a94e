/*
 * Registers ContentRestrictionMenuViewModel in two Dagger map multibindings keyed lazily by its
 * class. BindsModule maps that key to the view model itself, typed as ViewModel, and KeyModule
 * maps the same key to true.
 */
package rbak.dtv.foundation.android.screens.contentrestriction;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

public final class ContentRestrictionMenuViewModel_HiltModules {
  private ContentRestrictionMenuViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ContentRestrictionMenuViewModel.class)
    public abstract ViewModel binds(ContentRestrictionMenuViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ContentRestrictionMenuViewModel.class)
    public static boolean provide() {
      // This is a constant, so every entry this module adds holds the same value.
      return true;
    }
  }
}
