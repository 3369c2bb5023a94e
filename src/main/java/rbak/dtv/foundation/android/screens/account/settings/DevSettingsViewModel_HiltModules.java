package rbak.dtv.foundation.android.screens.account.settings;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

public final class DevSettingsViewModel_HiltModules {
  private DevSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Both modules key on DevSettingsViewModel. KeyModule records it with true, BindsModule adds
     * the instance as ViewModel, and the two keys must stay in step.
     */
    @IntoMap
    @Provides
    @LazyClassKey(DevSettingsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DevSettingsViewModel.class)
    public abstract ViewModel binds(DevSettingsViewModel vm);
  }
}
