/*
 * Produces OnboardingShownStore objects from a single DataStoreApi dependency. create wraps the
 * provider in a factory, and get() resolves it and passes the value to newInstance. Each call
 * constructs a new store around whatever DataStoreApi the provider returns.
 */
package rbak.dtv.foundation.android.managers;

import dagger.internal.Factory;
import dagger.internal.Provider;

import unnamed.DataStoreApi;

/**
 * A {@link Factory} for {@link OnboardingShownStore}
 */
public final class OnboardingShownStore_Factory implements Factory<OnboardingShownStore> {
    private final Provider<DataStoreApi> dataStoreApiProvider;

    private OnboardingShownStore_Factory(Provider<DataStoreApi> dataStoreApiProvider) {
        this.dataStoreApiProvider = dataStoreApiProvider;
    }

    @Override
    public OnboardingShownStore get() {
        return newInstance(dataStoreApiProvider.get());
    }

    public static OnboardingShownStore_Factory create(Provider<DataStoreApi> dataStoreApiProvider) {
        return new OnboardingShownStore_Factory(dataStoreApiProvider);
    }

    public static OnboardingShownStore newInstance(DataStoreApi dataStoreApi) {
        return new OnboardingShownStore(dataStoreApi);
    }
}
