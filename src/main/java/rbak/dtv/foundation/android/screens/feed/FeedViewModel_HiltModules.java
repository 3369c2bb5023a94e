/*
 * Declares two Dagger modules keyed by FeedViewModel's class. KeyModule adds a true entry to a map
 * under that key, and BindsModule adds FeedViewModel itself, typed as ViewModel, under the same
 * key.
 */
package rbak.dtv.foundation.android.screens.feed;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

public final class FeedViewModel_HiltModules {
  private FeedViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FeedViewModel.class)
    public static boolean provide() {
      // The value is always true; the map key is what tells entries apart.
      return true;
    }
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts FeedViewModel into the ViewModel map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(FeedViewModel.class)
    public abstract ViewModel binds(FeedViewModel vm);
  }
}
