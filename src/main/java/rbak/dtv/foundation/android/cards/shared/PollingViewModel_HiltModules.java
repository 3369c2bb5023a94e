package rbak.dtv.foundation.android.cards.shared;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

public final class PollingViewModel_HiltModules {
  private PollingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts PollingViewModel into the ViewModel map under its class key, so a lookup by class
     * reaches this binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PollingViewModel.class)
    public abstract ViewModel binds(PollingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value true only marks presence. The class key records that PollingViewModel is one of
     * the injectable view models.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PollingViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
