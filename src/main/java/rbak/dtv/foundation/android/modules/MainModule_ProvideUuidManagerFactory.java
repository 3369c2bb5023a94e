/*
 * Hands out a UuidInterface from MainModule.provideUuidManager through one shared factory, since
 * the factory has no dependencies and keeps no state.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rbak.dtv.foundation.android.interfaces.UuidInterface;

public final class MainModule_ProvideUuidManagerFactory implements Factory<UuidInterface> {

    public static final class InstanceHolder {
        /**
         * Built once, when the JVM first initializes InstanceHolder, which happens on the first
         * create() call.
         */
        static final MainModule_ProvideUuidManagerFactory INSTANCE = new MainModule_ProvideUuidManagerFactory();

        private InstanceHolder() {
        }
    }

    public static MainModule_ProvideUuidManagerFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static UuidInterface provideUuidManager() {
        return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideUuidManager());
    }

    @Override
    public UuidInterface get() {
        return provideUuidManager();
    }
}
