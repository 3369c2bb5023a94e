/*
 * Registers SearchViewModel in Hilt's lazy class-keyed maps. BindsModule maps the key to
 * SearchViewModel.Factory as a plain Object rather than to a view model, since building one needs
 * a ScreenData, and KeyModule maps the same key to true.
 */
package rbak.dtv.foundation.android.screens.search;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SearchViewModel_HiltModules {
  private SearchViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SearchViewModel.class)
    public abstract Object bind(SearchViewModel.Factory f);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SearchViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
