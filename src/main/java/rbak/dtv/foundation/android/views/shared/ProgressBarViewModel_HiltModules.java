/*
 * Declares two Dagger modules that register ProgressBarViewModel in maps keyed lazily by its
 * class. KeyModule puts a boolean under that key, and BindsModule binds the concrete view model as
 * a ViewModel under the same key. Private constructors stop the holder and the modules from being
 * instantiated.
 */
package rbak.dtv.foundation.android.views.shared;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

public final class ProgressBarViewModel_HiltModules {
    private ProgressBarViewModel_HiltModules() {
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(ProgressBarViewModel.class)
        public static boolean provide() {
            // The value is always true, so the entry's key is what carries meaning.
            return true;
        }
    }

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(ProgressBarViewModel.class)
        public abstract ViewModel binds(ProgressBarViewModel vm);
    }
}
