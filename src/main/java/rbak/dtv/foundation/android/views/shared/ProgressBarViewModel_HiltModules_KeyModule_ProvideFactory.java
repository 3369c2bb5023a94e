/*
 * Dagger factory for KeyModule's map value. create returns one shared instance, and get boxes the
 * result of provide. provide forwards to KeyModule.provide, so the value is always true.
 */
package rbak.dtv.foundation.android.views.shared;

import dagger.internal.Factory;

public final class ProgressBarViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    public static ProgressBarViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return ProgressBarViewModel_HiltModules.KeyModule.provide();
    }

    @Override
    public Boolean get() {
        return provide();
    }

    /**
     * Lazily built singleton: INSTANCE is created once, when create first loads this holder.
     */
    public static final class InstanceHolder {
        static final ProgressBarViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProgressBarViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }
}
