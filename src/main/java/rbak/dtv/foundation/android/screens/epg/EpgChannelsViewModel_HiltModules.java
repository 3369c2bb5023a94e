package rbak.dtv.foundation.android.screens.epg;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

/**
 * A class containing the Hilt modules that binds the {@link EpgChannelsViewModel} into a map.
 */
public final class EpgChannelsViewModel_HiltModules {
  private EpgChannelsViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds a map entry keyed by the view-model class. The key is what matters, so the value
     * returned is always true.
     */
    @Provides
    @IntoMap
    // used to map objects
    @LazyClassKey(EpgChannelsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Uses the same class key as provide() above, so both maps list this view model.
     */
    @Binds
    @IntoMap
    // used to map objects
    @LazyClassKey(EpgChannelsViewModel.class)
    public abstract ViewModel binds(EpgChannelsViewModel vm);
  }
}
