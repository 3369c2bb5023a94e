/*
 * Declares two Dagger modules whose map entries are keyed lazily by the EpgViewModel class.
 * BindsModule maps that key to the assisted factory, and KeyModule maps the same key to a boolean.
 */
package rbak.dtv.foundation.android.screens.epg;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EpgViewModel_HiltModules {
  private EpgViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The factory is bound as Object, so maps that mix different view-model factory types can hold
     * it.
     */
    @LazyClassKey(EpgViewModel.class)
    @Binds
    @IntoMap
    public abstract Object bind(EpgViewModel.Factory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @LazyClassKey(EpgViewModel.class)
    @Provides
    @IntoMap
    public static boolean provide() {
      // The value is a constant true for this key.
      return true;
    }
  }
}
