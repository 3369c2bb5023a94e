/*
 * Creates DatadogManager objects for Dagger from six dependencies: a Context, an environment
 * manager, a kotlinx Json instance, app config, the low-end device check and an
 * AppCustomAttrsProvider. create only records the six providers. get() resolves them in
 * constructor order and passes the results to newInstance, the single call site of the
 * constructor. AppCustomAttrsProvider_Factory also takes AppConfigInterface and
 * LowEndDeviceInterface providers, so both managers depend on the same two interfaces.
 */
package rbak.dtv.foundation.android.managers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.AppConfigInterface;
import rbak.dtv.foundation.android.interfaces.LowEndDeviceInterface;

import unnamed.EnvironmentManager;
import kotlinx.serialization.json.Json;

/**
 * A {@link Factory} for {@link DatadogManager}
 */
public final class DatadogManager_Factory implements Factory<DatadogManager> {
    private final Provider<Context> contextProvider;
    private final Provider<EnvironmentManager> environmentManagerProvider;
    /**
     * The field is named jsonProvider after the constructor parameter json, but it supplies a
     * Json.
     */
    private final Provider<Json> jsonProvider;
    private final Provider<AppConfigInterface> appConfigProvider;
    private final Provider<LowEndDeviceInterface> lowEndDeviceManagerProvider;
    /**
     * This provider supplies an AppCustomAttrsProvider object, a type whose own name ends in
     * Provider. Its get() returns that object, not a dagger Provider.
     */
    private final Provider<AppCustomAttrsProvider> customAttrsProvider;

    private DatadogManager_Factory(
        Provider<Context> contextProvider,
        Provider<EnvironmentManager> environmentManagerProvider,
        Provider<Json> jsonProvider,
        Provider<AppConfigInterface> appConfigProvider,
        Provider<LowEndDeviceInterface> lowEndDeviceManagerProvider,
        Provider<AppCustomAttrsProvider> customAttrsProvider
    ) {
        this.contextProvider = contextProvider;
        this.environmentManagerProvider = environmentManagerProvider;
        this.jsonProvider = jsonProvider;
        this.appConfigProvider = appConfigProvider;
        this.lowEndDeviceManagerProvider = lowEndDeviceManagerProvider;
        this.customAttrsProvider = customAttrsProvider;
    }

    @Override 
    public DatadogManager get() {
        // The six get() calls run left to right, and each call builds a new DatadogManager.
        // Sharing one instance is not handled in this method.
        return newInstance(contextProvider.get(), environmentManagerProvider.get(), jsonProvider.get(), appConfigProvider.get(), lowEndDeviceManagerProvider.get(), customAttrsProvider.get());
    }

    public static DatadogManager_Factory create(
        Provider<Context> contextProvider,
        Provider<EnvironmentManager> environmentManagerProvider,
        Provider<Json> jsonProvider,
        Provider<AppConfigInterface> appConfigProvider,
        Provider<LowEndDeviceInterface> lowEndDeviceManagerProvider,
        Provider<AppCustomAttrsProvider> customAttrsProvider
    ) {
        return new DatadogManager_Factory(
            contextProvider,
            environmentManagerProvider,
            jsonProvider,
            appConfigProvider,
            lowEndDeviceManagerProvider,
            customAttrsProvider
        );
    }

    /**
     * Passes every argument through as given without checks, so null values reach the
     * DatadogManager constructor.
     */
    public static DatadogManager newInstance(
        Context context, 
        EnvironmentManager environmentManager, 
        Json json, 
        AppConfigInterface appConfig, 
        LowEndDeviceInterface lowEndDeviceManager, 
        AppCustomAttrsProvider customAttrsProvider) {
        return new DatadogManager(
            context, 
            environmentManager, 
            json, 
            appConfig, 
            lowEndDeviceManager, 
            customAttrsProvider);
    }
}
